/*
 * Holds a prayer entry whose type is fixed to DOA_UMUM (1).
 */
package co.id.pelmedex.item;

public class ItemDoaHaji extends ItemDoa {
    public ItemDoaHaji(int id, String picture, String name) {
        super(id, picture, name, DOA_UMUM);
    }

}

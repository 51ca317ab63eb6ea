/*
 * Holds a prayer entry whose type is fixed to DOA_TAWAF (3).
 */
package co.id.pelmedex.item;

public class ItemDoaTawaf extends ItemDoa {

    public ItemDoaTawaf(int id, String picture, String name) {
        super(id, picture, name, DOA_TAWAF);
    }

}

/*
 * Holds a prayer entry whose type is fixed to DOA_SAI (2).
 */
package co.id.pelmedex.item;

public class ItemDoaSai extends ItemDoa {
    public ItemDoaSai(int id, String picture, String name) {
        super(id, picture, name, DOA_SAI);
    }

}

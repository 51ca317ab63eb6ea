/*
 * Holds one prayer entry: id, icon file name, display name and a type code; the subclasses set the
 * type to DOA_UMUM (1), DOA_SAI (2) or DOA_TAWAF (3).
 */
package co.id.pelmedex.item;

public class ItemDoa {
    public static int DOA_UMUM = 1;
    public static int DOA_SAI = 2;
    public static int DOA_TAWAF = 3;
    public String IconFile;
    public String Name;
    /**
     * The list screens read this to pick the content activity.
     */
    public int Type;
    public int Id;

    public ItemDoa(int id, String picture, String name, int type) {
        this.IconFile = picture;
        this.Name = name;
        this.Type = type;
        this.Id = id;
    }

    public String getIconFile() { return IconFile; }
    public int getId() { return Id; }
    public String getName() {
        return Name;
    }
    public int getType() { return Type; }

}

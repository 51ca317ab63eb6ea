/*
 * Chooses the Tawaf prayer list in the saved language, Indonesian or English.
 */
package co.id.pelmedex.activity;

import co.id.pelmedex.item.ItemDoa;

import java.util.ArrayList;

public class DoaTawafActivity extends DoaListActivity {
	public ArrayList<ItemDoa> LoadDoaTawaf() {
		return isIndonesia() ? LoadDoaTawafInd() : LoadDoaTawafEng();
	}
}

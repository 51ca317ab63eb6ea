/*
 * Chooses the Umrah prayer list in the saved language, Indonesian or English.
 */
package co.id.pelmedex.activity;

import co.id.pelmedex.item.ItemDoa;

import java.util.ArrayList;

public class DoaUmrahActivity extends DoaListActivity{
	protected ArrayList<ItemDoa> LoadDoaUmrah() {
		return isIndonesia() ? LoadDoaUmrahInd() : LoadDoaUmrahEng();
	}
}

/*
 * Chooses the Sa'i prayer list in the saved language, Indonesian or English.
 */
package co.id.pelmedex.activity;

import co.id.pelmedex.item.ItemDoa;

import java.util.ArrayList;

public class DoaSaiActivity extends DoaListActivity {
	protected ArrayList<ItemDoa> LoadDoaSai() {
		return isIndonesia() ? LoadDoaSaiInd() : LoadDoaSaiEng();
	}
}

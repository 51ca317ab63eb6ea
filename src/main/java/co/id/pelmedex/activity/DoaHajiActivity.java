/*
 * Chooses the Indonesian or English hajj prayer list according to isIndonesia().
 */
package co.id.pelmedex.activity;

import co.id.pelmedex.item.ItemDoa;

import java.util.ArrayList;

public class DoaHajiActivity extends DoaListActivity {
	protected ArrayList<ItemDoa> LoadDoaHaji() {

		return isIndonesia() ? LoadDoaHajiInd() : LoadDoaHajiEng();
	}
}

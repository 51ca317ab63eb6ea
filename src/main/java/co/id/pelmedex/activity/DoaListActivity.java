/*
 * Builds the prayer lists shown by its subclasses and hands them to a ListView through
 * HajiAdapter. Each list comes from hard-coded ItemDoa entries in Indonesian or English, chosen by
 * the language saved in SharedPreferencesHelper. The Indonesian and English builders of a group
 * hold the same ids and keys in the same order, so only the titles differ between languages. When
 * a row is opened, putContentIntent fills the Intent extras, using the item id to pick an entry
 * from the audio string array, and getClassContent picks the screen class from the item type. The
 * class also offers horizontal scale animations and soft-keyboard helpers.
 */
package co.id.pelmedex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import co.id.fenbedor.umum.DoaUmumClass;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.pelmedex.adapter.HajiAdapter;
import co.id.pelmedex.item.ItemDoa;
import co.id.pelmedex.sai.ClassDoaSai;
import co.id.pelmedex.tawaf.ClassDoaTawaf;

import com.facebook.AppEventsLogger;

import java.util.ArrayList;

public abstract class DoaListActivity extends Activity {
	/**
	 * Intent extra keys written by putContentIntent; the screen that receives the Intent reads
	 * them under these names.
	 */
	public final static String TAG_ID = "id";

	public final static String TAG_AUDIO = "audio";

	public final static String TAG_TAWAF = "tawaf_id";

	public final static String TAG_SAI = "sai_id";

	/**
	 * Replaced by a new HajiAdapter on every setAdapter call that gets a non-null list.
	 */
	public HajiAdapter adapter;

	/**
	 * Not assigned in this class; setAdapter and setAdapterSearching work on the ListView passed
	 * to them, not on this field.
	 */
	protected ListView listView;

	/**
	 * Pairs each item with a 1-based row label, builds a HajiAdapter from both and installs it on
	 * the given ListView.
	 */
	public void setAdapter(ListView listView, int rowView, ArrayList<ItemDoa> list) {
		// A null list leaves the ListView and the adapter field as they were; an empty list still
		// installs an adapter with no rows.
		if (list == null) {
			return;
		}

		// Row numbers shown beside each item, starting at 1
		String[] result = new String[list.size()];
		// The labels follow list position, not item id: a three-item list gets "1", "2", "3"
		// whatever ids its items carry.
		for (int i = 0; i < result.length; i++) {
			result[i] = Integer.toString(i + 1);
		}
		adapter = new HajiAdapter(this, rowView, result, list);

		listView.setAdapter(adapter);

	}

	/**
	 * The comparison ignores case, so a stored "ID" also selects Indonesian; any other stored
	 * value selects English.
	 */
	protected boolean isIndonesia() {
		return SharedPreferencesHelper.getLanguage(this).equalsIgnoreCase("id");
	}

	/**
	 * Shows the combined list of all four groups in the saved language, so a search can run over
	 * every prayer at once.
	 */
	public void setAdapterSearching(ListView listView, int rowView) {
		if (isIndonesia()) {
			setAdapter(listView, rowView, loadAllDoaInd());
		} else {
			setAdapter(listView, rowView, loadAllDoaEng());
		}

	}
	
	/**
	 * Grows the view's width from 0 to full while its height stays at scale 1; the pivot is the
	 * right edge at half height, so the view opens out from the right.
	 */
	public void expand(View view, int duration) {
        ScaleAnimation anim = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        // Keeps the final scale after the animation ends; without it the view would snap back to
        // its unscaled size.
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /**
     * Mirror of expand: width shrinks from full to 0 toward the right edge. Only the drawing is
     * scaled, so the view keeps its layout size and visibility.
     */
    public void collapse(View view, int duration) {
        ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

	/**
	 * Joins the groups in the order haji, sai, tawaf, umrah: 12 + 12 + 14 + 11 = 49 items, so
	 * setAdapter numbers the rows 1 to 49.
	 */
	protected ArrayList<ItemDoa> loadAllDoaEng() {
		ArrayList<ItemDoa> Items = new ArrayList<ItemDoa>();
		Items.addAll(LoadDoaHajiEng());
		Items.addAll(LoadDoaSaiEng());
		Items.addAll(LoadDoaTawafEng());
		Items.addAll(LoadDoaUmrahEng());
		return Items;
	}

	/**
	 * Same order and counts as loadAllDoaEng, so a row number points to the same prayer in both
	 * languages.
	 */
	protected ArrayList<ItemDoa> loadAllDoaInd() {
		ArrayList<ItemDoa> Items = new ArrayList<ItemDoa>();
		Items.addAll(LoadDoaHajiInd());
		Items.addAll(LoadDoaSaiInd());
		Items.addAll(LoadDoaTawafInd());
		Items.addAll(LoadDoaUmrahInd());
		return Items;
	}

	/**
	 * Equivalent to calling setAdapterSearching's choice directly: returns the Indonesian or
	 * English combined list according to isIndonesia.
	 */
	protected ArrayList<ItemDoa> loadAllDoa() {
		ArrayList<ItemDoa> Items = new ArrayList<ItemDoa>();
		Items = isIndonesia() ? loadAllDoaInd() : loadAllDoaEng();
		return Items;
	}

	/**
	 * The ids are not in list order (5 comes before 1), and ids 13 and 15 are also used in the
	 * tawaf group, while 1 to 3 and 6 to 10 repeat in the haji group.
	 */
	public ArrayList<ItemDoa> LoadDoaUmrahEng() {
		ArrayList<ItemDoa> Items = new ArrayList<ItemDoa>();
		// ITEM UMUM
		Items.add(new ItemDoa(5, "umra_niat", "Umrah Intention", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(1, "umra_doa_naik_kend", "Entering the Vehicle Prayer", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(2, "umra_doa_kend_gerak", "Prayer Whilst Traveling", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(3, "umra_doa_talbiyah", "Talbiyah Prayer", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(6, "umra_doa_setelah_ihram", "Ihram Prayer", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(7, "umra_doa_masuk_makkah", "Prayer for Entering Mekah's Forbidden Land", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(8, "umra_masuk_haram", "Prayer for Entering Masjidil Haram", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(9, "umra_doa_lihat_kabah", "Prayer for Seeing Ka'bah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(10, "umra_doa_dekat_kabah", "Prayer for Getting Close to Ka'bah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(15, "umra_doa_minum_air_zamzam", "Prayer for Drinking Zamzam", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(13, "umra_doa_di_multazam", "Prayer in Multazam", ItemDoa.DOA_UMUM));

		return Items;
	}

	public ArrayList<ItemDoa> LoadDoaUmrahInd() {
		ArrayList<ItemDoa> Items = new ArrayList<ItemDoa>();
		// ITEM UMUM
		Items.add(new ItemDoa(5, "umra_niat", "Niat Umrah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(1, "umra_doa_naik_kend", "Doa Naik Kendaraan", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(2, "umra_doa_kend_gerak", "Doa Sewaktu Kendaraan Bergerak", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(3, "umra_doa_talbiyah", "Doa Talbiyah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(6, "umra_doa_setelah_ihram", "Doa Setelah Niat Ihram", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(7, "umra_doa_masuk_makkah", "Doa Memasuki Tanah Haram Mekah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(8, "umra_masuk_haram", "Doa Masuk Masjid Haram", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(9, "umra_doa_lihat_kabah", "Doa Melihat Ka'bah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(10, "umra_doa_dekat_kabah", "Doa Mendekati Ka'bah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(15, "umra_doa_minum_air_zamzam", "Doa Minum Air Zam-Zam", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(13, "umra_doa_di_multazam", "Doa di Multazam", ItemDoa.DOA_UMUM));

		return Items;
	}

	/**
	 * Ids 1 to 10 here are shared with the umrah group, so a lookup by id alone cannot tell the
	 * two groups apart.
	 */
	public ArrayList<ItemDoa> LoadDoaHajiInd() {
		ArrayList<ItemDoa> Items = new ArrayList<ItemDoa>();
		// ITEM UMUM
		Items.add(new ItemDoa(4, "haji_niat", "Niat Haji", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(1, "haji_doa_naik", "Doa Naik Kendaraan", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(2, "haji_doa_kend_gerak", "Doa Sewaktu Kendaraan Bergerak", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(3, "haji_doa_talbiyah", "Doa Talbiyah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(6, "haji_doa_stlh_niat_ihram", "Doa Setelah Niat Ihram", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(7, "haji_doa_masuk_makkah", "Doa Memasuki Tanah Haram Mekah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(8, "haji_masuk_haram", "Doa Masuk Masjid Haram", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(9, "haji_doa_lihat_kabah", "Doa Melihat Ka'bah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(10, "haji_doa_dekat_kabah", "Doa Mendekati Ka'bah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(38, "haji_doa_wukuf", "Doa Wukuf", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(40, "haji_doa_jumrah", "Doa Ketika Melempar Jumroh", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(39, "haji_doa_selesai_jumrah", "Doa Setelah Selesai Melempar Jumroh", ItemDoa.DOA_UMUM));
		return Items;
	}

	public ArrayList<ItemDoa> LoadDoaHajiEng() {
		ArrayList<ItemDoa> Items = new ArrayList<ItemDoa>();
		// ITEM UMUM
		Items.add(new ItemDoa(4, "haji_niat", "Hajj Intention", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(1, "haji_doa_naik", "Entering the vehicle prayer", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(2, "haji_doa_kend_gerak", "Prayer whilst traveling", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(3, "haji_doa_talbiyah", "Talbiyah Prayer", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(6, "haji_doa_stlh_niat_ihram", "Ihram Prayer", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(7, "haji_doa_masuk_makkah", "Prayer for Entering Mekah's Forbidden Land", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(8, "haji_masuk_haram", "Prayer For Entering Masjidil Haram", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(9, "haji_doa_lihat_kabah", "Prayer For Seeking Ka'bah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(10, "haji_doa_dekat_kabah", "Prayer for Getting Close To Ka'bah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(38, "haji_doa_wukuf", "Wuquf Prayer", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(40, "haji_doa_jumrah", "Prayer When Shouting Jumrah", ItemDoa.DOA_UMUM));
		Items.add(new ItemDoa(39, "haji_doa_selesai_jumrah", "Prayer After Shouting Jumrah", ItemDoa.DOA_UMUM));
		return Items;
	}

	/**
	 * Every item here has type DOA_SAI, which makes putContentIntent add the position under
	 * TAG_SAI.
	 */
	public ArrayList<ItemDoa> LoadDoaSaiInd() {
		ArrayList<ItemDoa> Items = new ArrayList<ItemDoa>();
		// SAI
		Items.add(new ItemDoa(25, "sai_perjalanan1", "Sai Perjalanan ke-1", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(26, "sai_perjalanan2", "Sai Perjalanan ke-2", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(27, "sai_perjalanan3", "Sai Perjalanan ke-3", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(28, "sai_perjalanan4", "Sai Perjalanan ke-4", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(29, "sai_perjalanan5", "Sai Perjalanan ke-5", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(30, "sai_perjalanan6", "Sai Perjalanan ke-6", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(31, "sai_perjalanan7", "Sai Perjalanan ke-7", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(34, "sai_doa_dua_pilar", "Doa Diantara Dua Pilar Hijau", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(33, "sai_doa_shafa_marwa", "Doa Di Bukit Shafa", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(35, "sai_doa_dekat_shafa_marwa", "Doa Ketika Mendekati Bukit Shafa/Marwah", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(36, "sai_doa_selesai", "Doa Selesai Sa'i", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(37, "sai_doa_tahalul", "Doa Setelah Tahalul", ItemDoa.DOA_SAI));

		return Items;
	}

	public ArrayList<ItemDoa> LoadDoaSaiEng() {
		ArrayList<ItemDoa> Items = new ArrayList<ItemDoa>();
		// SAI
		Items.add(new ItemDoa(25, "sai_perjalanan1", "Sa'i Prayer 1st Trip", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(26, "sai_perjalanan2", "Sa'i Prayer 2nd Trip", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(27, "sai_perjalanan3", "Sa'i Prayer 3rd Trip", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(28, "sai_perjalanan4", "Sa'i Prayer 4th Trip", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(29, "sai_perjalanan5", "Sa'i Prayer 5th Trip", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(30, "sai_perjalanan6", "Sa'i Prayer 6th Trip", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(31, "sai_perjalanan7", "Sa'i Prayer 7th Trip", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(34, "sai_doa_dua_pilar", "Prayer Between Two Green Pillars", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(33, "sai_doa_shafa_marwa", "Prayer on Shafa Hill", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(35, "sai_doa_dekat_shafa_marwa", "Prayer when Close to Shafa/Marwah Hill", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(36, "sai_doa_selesai", "Prayer for Finishing Sa'i", ItemDoa.DOA_SAI));
		Items.add(new ItemDoa(37, "sai_doa_tahalul", "Prayer After Tahalul", ItemDoa.DOA_SAI));

		return Items;
	}

	/**
	 * Every item here has type DOA_TAWAF, which makes putContentIntent add the position under
	 * TAG_TAWAF.
	 */
	public ArrayList<ItemDoa> LoadDoaTawafInd() {
		ArrayList<ItemDoa> Items = new ArrayList<ItemDoa>();
		// TAWAF
		Items.add(new ItemDoa(18, "tawaf_putaran1", "Doa Tawaf Putaran ke-1", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(19, "tawaf_putaran2", "Doa Tawaf Putaran ke-2", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(20, "tawaf_putaran3", "Doa Tawaf Putaran ke-3", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(21, "tawaf_putaran4", "Doa Tawaf Putaran ke-4", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(22, "tawaf_putaran5", "Doa Tawaf Putaran ke-5", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(23, "tawaf_putaran6", "Doa Tawaf Putaran ke-6", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(24, "tawaf_putaran7", "Doa Tawaf Putaran ke-7", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(11, "tawaf_doa_istilam", "Doa Istilam", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(12, "tawaf_doa_yamani_hajar_aswad", "Doa diantara Rukun Yamani & Hajar Aswad",
				ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(13, "tawaf_doa_multazam", "Doa Di Multazam", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(14, "tawaf_doa_shalat_sunnah", "Doa Selesai Shalat Sunat Tawaf di Makam Ibrahim",
				ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(15, "tawaf_doa_zamzam", "Doa Minum Air ZamZam", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(16, "tawaf_doa_wada", "Doa Tawaf Wada", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(17, "tawaf_doa_selesai_wada", "Doa Setelah Tawaf Wada", ItemDoa.DOA_TAWAF));

		return Items;
	}

	public ArrayList<ItemDoa> LoadDoaTawafEng() {
		ArrayList<ItemDoa> Items = new ArrayList<ItemDoa>();
		Items.add(new ItemDoa(18, "tawaf_putaran1", "Tawaf Prayer 1st Turn", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(19, "tawaf_putaran2", "Tawaf Prayer 2nd Turn", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(20, "tawaf_putaran3", "Tawaf Prayer 3rd Turn", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(21, "tawaf_putaran4", "Tawaf Prayer 4th Turn", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(22, "tawaf_putaran5", "Tawaf Prayer 5th Turn", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(23, "tawaf_putaran6", "Tawaf Prayer 6th Turn", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(24, "tawaf_putaran7", "Tawaf Prayer 7th Turn", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(11, "tawaf_doa_istilam", "Istilam Prayer", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(12, "tawaf_doa_yamani_hajar_aswad", "Prayer Between Rukun Yamani and Hajar Aswad",
				ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(13, "tawaf_doa_multazam", "Prayer in Multazam", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(14, "tawaf_doa_shalat_sunnah", "Prayer After Sunnah Thawaf in Ibrahim's Graveyard",
				ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(15, "tawaf_doa_zamzam", "Prayer for Drinking Zam-Zam", ItemDoa.DOA_TAWAF));

		Items.add(new ItemDoa(16, "tawaf_doa_wada", "Tawaf Wada Prayer", ItemDoa.DOA_TAWAF));
		Items.add(new ItemDoa(17, "tawaf_doa_selesai_wada", "After Tawaf Wada Prayer", ItemDoa.DOA_TAWAF));
		return Items;
	}

	/**
	 * id selects the audio entry. position is stored only for item types 2 (sai) and 3 (tawaf),
	 * the same types getClassContent maps to those screens. Any other type adds just id and audio.
	 */
	public void putContentIntent(int id, Intent intent, int itemType, int position) {
		// The audio array is read from resources on every call.
		String[] audio_id = getAudioList();
		Log.i("LENGHT:::", String.valueOf(audio_id.length));
		// Ids start at 1, the audio list at 0
		int index = id - 1;
		intent.putExtra(TAG_ID, id);
		// The id must lie between 1 and the array length, or the array read throws
		// ArrayIndexOutOfBoundsException; for example id 25 reads audio_id[24], and the largest id
		// used in the lists, 40, needs at least 40 entries.
		intent.putExtra(TAG_AUDIO, audio_id[index]);
		if (itemType == ItemDoa.DOA_SAI) {
			intent.putExtra(TAG_SAI, position);
		} else if (itemType == ItemDoa.DOA_TAWAF) {
			intent.putExtra(TAG_TAWAF, position);
		}
	}

	/**
	 * Reads the audio_doa_indonesia array whatever language is saved.
	 */
	public String[] getAudioList() {
		return getResources().getStringArray(R.array.audio_doa_indonesia);
	}

	/**
	 * Any type other than 2 or 3, type 1 included, resolves to DoaUmumClass, so an unknown type
	 * still yields a screen class.
	 */
	protected Class<?> getClassContent(int itemType) {
		switch (itemType) {
		case 1:
			return DoaUmumClass.class;
		case 2:
			return ClassDoaSai.class;
		case 3:
			return ClassDoaTawaf.class;
		}
		return DoaUmumClass.class;
	}
	
	/**
	 * Returns the first item in list order whose id matches, or null when none does. Because ids
	 * repeat across groups, the combined list resolves id 1 to the haji item, since haji comes
	 * first, and id 13 to the tawaf multazam item rather than the umrah one.
	 */
	protected ItemDoa getItemDoa(int id, ArrayList<ItemDoa> items) {
		ItemDoa result = null;
		for (ItemDoa itemDoa : items) {
			if (itemDoa.getId()==id) {
				result = itemDoa;
				break;
			}
		}
		return result;
	}
	
	/**
	 * SHOW_FORCED keeps the keyboard up until it is hidden explicitly. If no view has focus,
	 * getCurrentFocus returns null and the resulting exception is caught and printed, so the call
	 * does nothing.
	 */
	public void showSoftKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same guard as showSoftKeyboard: with no focused view the exception is printed and the
	 * keyboard is left as it is.
	 */
	public void hideSoftKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Facebook app activation is logged before the activity's own creation steps run in
		// super.onCreate.
		AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
		super.onCreate(savedInstanceState);
	}
}

/*
 * Checks RealmController, a shared singleton, by feeding it lists that Jackson builds from short
 * JSON and reading them back through its lookups. The tests cover replacement per package, upsert
 * of details by key, the doa-detail join and the guidance lookup.
 */
package co.id.talvinix.guide.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import co.id.talvinix.guide.data.model.db.Doa;
import co.id.talvinix.guide.data.model.db.DoaDetails;
import co.id.talvinix.guide.data.model.db.DoaWithDetail;
import co.id.talvinix.guide.data.model.db.Guidance;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the local content cache that the doa, journey and settings screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RealmControllerTest {
    private final ObjectMapper mapper = new ObjectMapper();
    private RealmController controller;

    @Before
    public void setUp() {
        controller = RealmController.getInstance();
    }

    private <T> List<T> json(String json, TypeReference<List<T>> type) throws Exception {
        // Single quotes become double quotes so the JSON can sit inside Java strings without
        // escapes; a value therefore can't hold an apostrophe.
        return mapper.readValue(json.replace('\'', '"'), type);
    }

    private List<Doa> doas(String json) throws Exception {
        return json(json, new TypeReference<List<Doa>>() {});
    }

    private List<DoaDetails> details(String json) throws Exception {
        return json(json, new TypeReference<List<DoaDetails>>() {});
    }

    private static List<Integer> ids(List<DoaWithDetail> list) {
        List<Integer> ids = new ArrayList<>();
        // A join entry with no doa gives a null id, so missing doas show up as null in the
        // compared lists.
        for (DoaWithDetail item : list) ids.add(item.getDoa() == null ? null : item.getDoa().getId());
        return ids;
    }

    @Test
    public void doasAreReplacedPerPackageAndDetailsUpsertedByKey() throws Exception {
        controller.replaceDoas(doas("[{'id':1,'package_doa_id':3},{'id':2,'package_doa_id':3},{'id':9,'package_doa_id':4}]"), 3);
        // The second call replaces all of package 3: doa 1 is gone and doa 2 carries the new name,
        // while doa 9 in package 4 is untouched.
        controller.replaceDoas(doas("[{'id':2,'package_doa_id':3,'doa_name':'new'}]"), 3);

        assertEquals(1, controller.getDoaListByPackage(3).size());
        assertEquals("new", controller.getDoaListByPackage(3).get(0).getDoa_name());
        assertEquals(1, controller.getDoaListByPackage(4).size());

        controller.replaceDoaDetails(details("[{'detail_id':5,'doa_id':2,'language_code':'id','title':'old'}]"), 2);
        // Details are matched by detail_id: 5 is updated to "fresh" and 6 is added beside it; a
        // doa and language with no detail, such as "ar", gives null.
        controller.replaceDoaDetails(details("[{'detail_id':5,'doa_id':2,'language_code':'id','title':'fresh'},"
                + "{'detail_id':6,'doa_id':2,'language_code':'en','title':'english'}]"), 2);
        assertEquals("fresh", controller.getDoaDetailsByDoaId(2, "id").getTitle());
        assertEquals("english", controller.getDoaDetailsByDoaId(2, "en").getTitle());
        assertNull(controller.getDoaDetailsByDoaId(2, "ar"));
    }

    @Test
    public void doaWithDetailJoinFiltersByTagClassificationAndLanguage() throws Exception {
        controller.replaceDoas(doas("[{'id':1,'package_doa_id':3,'doa_tags':'Umrah,Hajj','doa_clasification':'Wajib'},"
                + "{'id':2,'package_doa_id':3,'doa_tags':'hajj','doa_clasification':'wajib'},"
                + "{'id':3,'package_doa_id':3,'doa_tags':'Hajj','doa_clasification':'Sunnah'}]"), 3);
        controller.replaceDoaDetails(details("[{'detail_id':10,'doa_id':1,'language_code':'en'},"
                + "{'detail_id':11,'doa_id':2,'language_code':'id'}]"), 0);

        // Tag and classification match regardless of case and within a comma list: "HAJJ" finds
        // "Umrah,Hajj" and "hajj", and "WAJIB" drops doa 3. Doa 2 has only an "id" detail, so for
        // "en" it stays in the list with null details.
        List<DoaWithDetail> hajj = controller.getDoaWithDetailList(3, "HAJJ", "WAJIB", "en");
        assertEquals(Arrays.asList(1, 2), ids(hajj));
        assertEquals(10, hajj.get(0).getDetails().getDetail_id());
        assertNull(hajj.get(1).getDetails());
        // A fragment of a tag, "umr", is enough to match "Umrah".
        assertEquals(Arrays.asList(1), ids(controller.getDoaWithDetailList(3, "umr", "wajib", "en")));

        // Perform mode keeps the given order and repeats; an unknown id stays as an empty entry.
        assertEquals(Arrays.asList(2, 1, 2, null), ids(controller.getDoaWithDetailList(Arrays.asList(2, 1, 2, 99), "id")));

        // One doa is read in the stored content language, "id" when none is stored.
        assertEquals(11, controller.getDoaWithDetailById(2).getDetails().getDetail_id());
        // The content language is read from Paper's "key_content_language", so after "en" is
        // written, doa 1 comes back with its English detail 10.
        Paper.book().write("key_content_language", "en");
        assertEquals(10, controller.getDoaWithDetailById(1).getDetails().getDetail_id());
        assertNull(controller.getDoaWithDetailById(99));
    }

    @Test
    public void guidancesAreLookedUpByLanguageCodeAndTypeInSortOrder() throws Exception {
        controller.replaceGuidances(json("[{'id':1,'lcode':'id','type':'hajj','sort':2,'name':'b'},"
                + "{'id':2,'lcode':'id','type':'Hajj','sort':1,'name':'a'},"
                + "{'id':3,'lcode':'en','type':'hajj','sort':0,'name':'c'},"
                + "{'id':4,'lcode':'id','type':'umrah','sort':0,'name':'d'}]", new TypeReference<List<Guidance>>() {}));

        // Guidances match lcode and type regardless of case and come sorted by sort: id 2 (sort 1)
        // before id 1 (sort 2). Id 3 is English and id 4 is umrah, so both are left out.
        List<Guidance> hajj = controller.getGuidancesByType("id", "HAJJ");
        assertEquals(2, hajj.size());
        assertEquals("a", hajj.get(0).getName());
        assertEquals("b", hajj.get(1).getName());
    }
}

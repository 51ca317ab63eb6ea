/*
 * Wraps the default Realm database in one shared controller and offers transactional writes and
 * queries for each stored content type: prayer packages, prayers and their per-language details,
 * notes, cities, place categories, extra content, preparations, guidance, FAQ, prohibitions,
 * information, languages, ziarah entries, saved places and chat messages. Writes use one of two
 * patterns: upsert by primary key inside a transaction, or delete the current rows and then upsert
 * the given list in the same transaction, so that only the new list remains. Some reads join each
 * prayer with its detail row for a language code, which is either passed in or read from Paper
 * storage. Most queries return live Realm results, and a few build detached copies instead. Realm
 * instances are confined to one thread, so calls must stay on the thread that created the shared
 * instance.
 */
package co.id.talvinix.guide.data.local;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;

import co.id.talvinix.guide.data.model.db.Additional;
import co.id.talvinix.guide.data.model.db.Chat;
import co.id.talvinix.guide.data.model.db.City;
import co.id.talvinix.guide.data.model.db.Doa;
import co.id.talvinix.guide.data.model.db.DoaDetails;
import co.id.talvinix.guide.data.model.db.DoaPackage;
import co.id.talvinix.guide.data.model.db.DoaWithDetail;
import co.id.talvinix.guide.data.model.db.FAQ;
import co.id.talvinix.guide.data.model.db.Guidance;
import co.id.talvinix.guide.data.model.db.Information;
import co.id.talvinix.guide.data.model.db.Language;
import co.id.talvinix.guide.data.model.db.Note;
import co.id.talvinix.guide.data.model.db.Place;
import co.id.talvinix.guide.data.model.db.PlaceCategory;
import co.id.talvinix.guide.data.model.db.Preparation;
import co.id.talvinix.guide.data.model.db.Prohibition;
import co.id.talvinix.guide.data.model.db.UrlDoa;
import co.id.talvinix.guide.data.model.db.Ziarah;

import io.paperdb.Paper;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmController {
    /**
     * Created lazily by with(...) or getInstance() without synchronization. Once this field is
     * set, later calls return it and ignore their arguments.
     */
    private static RealmController instance;
    /**
     * Opened once in the constructor and used by every method for the life of the controller.
     */
    private final Realm realm;

    public RealmController() {
        realm = Realm.getDefaultInstance();
    }

    /**
     * The Application argument is not read. Both constructors open the default Realm, whose
     * configuration the application object sets at startup.
     */
    public RealmController(Application application) {
        realm = Realm.getDefaultInstance();
    }

    /**
     * The fragment is used only on the first call. It must be attached at that point, because
     * otherwise getActivity() returns null and the chain throws a NullPointerException.
     */
    public static RealmController with(Fragment fragment) {

        if (instance == null) {
            instance = new RealmController(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmController with(Activity activity) {

        if (instance == null) {
            instance = new RealmController(activity.getApplication());
        }
        return instance;
    }

    /**
     * Needs no context. It returns whichever instance was created first, whether it came from here
     * or from one of the with(...) overloads.
     */
    public static RealmController getInstance() {

        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public Realm getRealm() {

        return realm;
    }

    /**
     * Moves this Realm to the latest committed version, so its queries see writes made through
     * other Realm instances.
     */
    public void refresh() {

        realm.refresh();
    }


    /**
     * All current packages are queried before the transaction and deleted inside it, together with
     * the upsert, so readers see either the old set or the new one. For example, stored ids
     * {1,2,3} and data ids {2,4} leave {2,4}. An empty list leaves the table empty.
     */
    public void replaceDoaPackage(List<DoaPackage> data) {
        final RealmResults<DoaPackage> packages = realm.where(DoaPackage.class).findAll();
        realm.beginTransaction();
        packages.clear();
        realm.copyToRealmOrUpdate(data);
        realm.commitTransaction();
    }

    public List<DoaPackage> getDoaPackage() {
        // The sort is ascending on the "sort" field. The returned list is live and tracks later
        // writes.
        return realm.where(DoaPackage.class).findAllSorted("sort");
    }

    public void getDoaPackageById(int package_Id) {
        realm.where(DoaPackage.class).equalTo("id", package_Id).findFirst();
    }

    public void addOrUpdateDoa(Doa doa) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(doa);
        realm.commitTransaction();

    }

    /**
     * Only rows of the given package are deleted first, and other packages keep their prayers. The
     * whole list is then upserted by primary key in the same transaction.
     */
    public void replaceDoas(List<Doa> doas, int package_doa_id) {
        final RealmResults<Doa> results = realm.where(Doa.class).equalTo("package_doa_id", package_doa_id).findAll();
        realm.beginTransaction();
        results.clear();
        realm.copyToRealmOrUpdate(doas);
        realm.commitTransaction();
    }

    public Doa getDoabyId(int doaId) {
        return realm.where(Doa.class).equalTo("id", doaId).findFirst();
    }

    /**
     * The language comes from the stored content language and defaults to "id". The method returns
     * null when no prayer has this id. When the prayer exists but has no translation in that
     * language, its details are set to null.
     */
    public DoaWithDetail getDoaWithDetailById(int doaId) {
        String language = Paper.book().read("key_content_language", "id");
        Doa doa = getDoabyId(doaId);
        if (doa == null) return null;
        DoaWithDetail doaWithDetail = new DoaWithDetail();
        DoaDetails doaDetails = getDoaDetailsByDoaId(doa.getId(), language);
        doaWithDetail.setDoa(doa);
        doaWithDetail.setDetails(doaDetails);
        return doaWithDetail;
    }

    public List<Doa> getDoaListByPackage(int package_doa_id) {
        return realm.where(Doa.class).equalTo("package_doa_id", package_doa_id).findAll();
    }

    /**
     * The tag test is a case-insensitive substring match on doa_tags, so "ab" matches a stored
     * "xABy".
     */
    public List<Doa> getDoaListByTag(int package_doa_id, String tag) {
        return realm.where(Doa.class).equalTo("package_doa_id", package_doa_id).contains("doa_tags", tag, false).findAll();
    }


    /**
     * This overload uses the same tag filter and also compares the classification in full,
     * ignoring case. It returns bare Doa rows without any details attached.
     */
    public List<Doa> getDoaWithDetailList(int package_doa_id, String tag, String classification) {
        return realm.where(Doa.class)
                .equalTo("package_doa_id", package_doa_id)
                .contains("doa_tags", tag, false)
                .equalTo("doa_clasification", classification, false)
                .findAll();
    }

    /**
     * Each matching prayer gets its own detail lookup for the given language, so a result of n
     * prayers runs n extra queries. Entries whose translation is missing keep null details instead
     * of being dropped.
     */
    public List<DoaWithDetail> getDoaWithDetailList(int package_doa_id, String tag, String classification, String language) {
        List<Doa> doas = realm.where(Doa.class)
                .equalTo("package_doa_id", package_doa_id)
                .contains("doa_tags", tag, false)
                .equalTo("doa_clasification", classification, false)
                .findAll();
        List<DoaWithDetail> doaWithDetailList = new ArrayList<>();
        for (Doa doa : doas) {
            DoaWithDetail doaWithDetail = new DoaWithDetail();
            DoaDetails doaDetails = getDoaDetailsByDoaId(doa.getId(), language);
            doaWithDetail.setDoa(doa);
            doaWithDetail.setDetails(doaDetails);

            doaWithDetailList.add(doaWithDetail);

        }
        return doaWithDetailList;
    }

    /**
     * This overload takes every prayer in the package with no tag or classification filter, and
     * pairs each one with its details in the same way.
     */
    public List<DoaWithDetail> getDoaWithDetailList(int package_doa_id, String language) {
        List<Doa> doas = realm.where(Doa.class)
                .equalTo("package_doa_id", package_doa_id)
                .findAll();
        List<DoaWithDetail> doaWithDetailList = new ArrayList<>();
        for (Doa doa : doas) {
            DoaWithDetail doaWithDetail = new DoaWithDetail();
            DoaDetails doaDetails = getDoaDetailsByDoaId(doa.getId(), language);
            doaWithDetail.setDoa(doa);
            doaWithDetail.setDetails(doaDetails);

            doaWithDetailList.add(doaWithDetail);

        }
        return doaWithDetailList;
    }

    /**
     * Prayers with no detail row for the language are skipped. Each entry gets the prayer id plus
     * ".m4a" as its first value, so id 12 gives "12.m4a". It also gets the literal "path" and the
     * audio title from the details.
     */
    public List<UrlDoa> getUrlDoa(int package_doa_id, String language) {
        List<Doa> doas = realm.where(Doa.class)
                .equalTo("package_doa_id", package_doa_id)
                .findAll();
        List<UrlDoa> urlDoas = new ArrayList<>();
        for (Doa doa : doas) {
            DoaDetails doaDetails = getDoaDetailsByDoaId(doa.getId(), language);
            if (doaDetails == null) continue;
            DoaWithDetail doaWithDetail = new DoaWithDetail();

            doaWithDetail.setDoa(doa);
            doaWithDetail.setDetails(doaDetails);

            urlDoas.add(new UrlDoa(doa.getId() + ".m4a", "path", doaDetails.getUrl_audio_title()));

        }
        return urlDoas;
    }

    /**
     * The output keeps the input order and length, and repeated ids give repeated entries. An id
     * with no stored prayer still yields an entry, with a null doa and usually null details.
     */
    public List<DoaWithDetail> getDoaWithDetailList(List<Integer> doaId, String language) {
        List<DoaWithDetail> doaWithDetailList = new ArrayList<>();
        for (int i = 0; i < doaId.size(); i++) {
            DoaWithDetail doaWithDetail = new DoaWithDetail();
            Doa doa = realm.where(Doa.class)
                    .equalTo("id", doaId.get(i).intValue())
                    .findFirst();

            DoaDetails doaDetails = getDoaDetailsByDoaId(doaId.get(i).intValue(), language);

            doaWithDetail.setDoa(doa);
            doaWithDetail.setDetails(doaDetails);

            doaWithDetailList.add(doaWithDetail);
        }

        return doaWithDetailList;
    }

    /**
     * This overload and the next one only upsert by primary key. Neither doa_id nor language
     * limits or deletes anything, so stored details that are absent from the list stay in place.
     */
    public void replaceDoaDetails(List<DoaDetails> doaDetails, int doa_id, String language) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(doaDetails);
        realm.commitTransaction();
    }

    public void replaceDoaDetails(List<DoaDetails> doaDetails, int doa_id) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(doaDetails);
        realm.commitTransaction();
    }


    /**
     * Returns the first row matching both the prayer id and the language code, or null if there is
     * none.
     */
    public DoaDetails getDoaDetailsByDoaId(int doa_id, String language_code) {
        return realm.where(DoaDetails.class).equalTo("doa_id", doa_id).equalTo("language_code", language_code).findFirst();
    }

    public int getAllNotesCount() {
        return (int) realm.where(Note.class).count();
    }

    /**
     * Counts the notes with a negative id, which are the same rows that getLocalNotes returns.
     */
    public int getNewNotesCount() {
        return (int) realm.where(Note.class).lessThan("id", 0).count();
    }

    public List<Note> getAllNotes() {
        // Sorted by id in descending order, so the highest ids come first and negative ids come
        // last.
        return realm.where(Note.class).findAllSorted("id", false);
    }

    /**
     * Filters on the read flag and on status 1, newest id first. Each row is then copied into a
     * new Note built with its constructor, so the caller gets plain objects that Realm does not
     * manage.
     */
    public List<Note> getNotes(boolean isRead) {
        List<Note> notes = realm.where(Note.class).equalTo("read", isRead).equalTo("status", 1).findAllSorted("id", false);
        List<Note> copies = new ArrayList<>();
        for (Note note : notes) {
            copies.add(new Note(note.getId(), note.getNotes(), note.getUser_id(), note.getStatus(), note.getTitle(), note.getType(), note.isRead(), note.getCreated_at(), note.isLocal()));
        }
        return copies;
    }

    /**
     * Unlike getNotes, this query does not filter on status and returns the live results.
     */
    public List<Note> getNotesHistory() {
        return realm.where(Note.class).equalTo("read", true).findAllSorted("id", false);
    }

    public List<Note> getLocalNotes() {
        return realm.where(Note.class).lessThan("id", 0).findAllSorted("id", false);
    }

    public Note getNoteById(int _id) {
        return realm.where(Note.class).equalTo("id", _id).findFirst();
    }


    /**
     * Inserts with copyToRealm and, unlike addOrUpdateNote, does not fall back to updating a row
     * that already exists.
     */
    public void addNote(Note note) {
        realm.beginTransaction();
        realm.copyToRealm(note);
        realm.commitTransaction();

    }

    public void addOrUpdateNote(Note note) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(note);
        realm.commitTransaction();

    }

    public void addOrUpdateNoteList(List<Note> note) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(note);
        realm.commitTransaction();

    }


    /**
     * The query runs inside the transaction and deletes every note with this id. An unknown id
     * deletes nothing but still commits an empty transaction.
     */
    public void deleteNoteById(int id) {
        realm.beginTransaction();

        final RealmResults<Note> results = realm.where(Note.class).equalTo("id", id).findAll();
        results.clear();

        realm.commitTransaction();
    }

    /**
     * Selects rows by the local flag, whatever their id, so the selection does not depend on
     * negative ids.
     */
    public void deleteLocalNote() {
        realm.beginTransaction();

        final RealmResults<Note> results = realm.where(Note.class).equalTo("local", true).findAll();
        results.clear();

        realm.commitTransaction();
    }

    public void addOrUpdateCities(List<City> data) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(data);
        realm.commitTransaction();
    }


    public List<City> getCities() {
        return realm.where(City.class).findAll();
    }

    /**
     * The copies carry only name, id, latitude and longitude, and every other field keeps the
     * default of the new City.
     */
    public List<City> getCitiesCopy() {
        List<City> cities = realm.where(City.class).findAll();
        List<City> copies = new ArrayList<>();
        for (City stored : cities) {
            City city = new City();
            city.setName(stored.getName());
            city.setId(stored.getId());
            city.setLatitude(stored.getLatitude());
            city.setLongitude(stored.getLongitude());
            copies.add(city);
        }

        return copies;
    }

    public City getCityById(int id) {
        return realm.where(City.class).equalTo("id", id).findFirst();
    }


    /**
     * Uses the same delete-then-upsert transaction as replaceDoaPackage, so categories missing
     * from the list are removed.
     */
    public void addOrUpdateCategories(List<PlaceCategory> categories) {
        final RealmResults<PlaceCategory> results = realm.where(PlaceCategory.class).findAll();
        realm.beginTransaction();
        results.clear();
        realm.copyToRealmOrUpdate(categories);
        realm.commitTransaction();
    }

    public List<PlaceCategory> getCategories() {
        return realm.where(PlaceCategory.class).findAll();
    }

    /**
     * Each copy is built from id, name and photo only and is not managed by Realm.
     */
    public List<PlaceCategory> getCategoriesAsCopy() {
        List<PlaceCategory> categories = new ArrayList<>();
        for (PlaceCategory placeCategory : realm.where(PlaceCategory.class).findAll()) {
            categories.add(new PlaceCategory(placeCategory.getId(), placeCategory.getName(), placeCategory.getPhoto()));
        }
        return categories;
    }

    public PlaceCategory getCategoryById(int id) {
        return realm.where(PlaceCategory.class).equalTo("id", id).findFirst();
    }

    /**
     * Replaces every additional entry with the given list in one transaction.
     */
    public void addOrUpdateAdditional(List<Additional> additionals) {
        final RealmResults<Additional> results = realm.where(Additional.class).findAll();
        realm.beginTransaction();
        results.clear();
        realm.copyToRealmOrUpdate(additionals);
        realm.commitTransaction();
    }

    /**
     * Reads the app language (key_app_language), not the content language that
     * getDoaWithDetailById uses. The type is compared ignoring case, and the method returns null
     * when nothing matches.
     */
    public Additional getAdditional(String tag) {
        String language = Paper.book().read("key_app_language", "id");
        return realm.where(Additional.class).equalTo("type", tag, false).equalTo("lcode", language).findFirst();
    }

    /**
     * Deletes all preparations and then upserts the list within one transaction.
     */
    public void replacePreparations(List<Preparation> data) {
        final RealmResults<Preparation> results = realm.where(Preparation.class).findAll();
        realm.beginTransaction();
        results.clear();
        realm.copyToRealmOrUpdate(data);
        realm.commitTransaction();
    }

    public void addOrUpdatePreparation(Preparation preparation) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(preparation);
        realm.commitTransaction();
    }

    public int getPreparationCount() {
        return (int) realm.where(Preparation.class).count();
    }

    public List<Preparation> getAllPreparation() {
        return realm.where(Preparation.class).findAllSorted("id", true);
    }

    /**
     * Filters on gender code "l" plus the language, ascending by id. getfemalePreparation differs
     * only in using code "p".
     */
    public List<Preparation> getMalePreparation(String language) {
        return realm.where(Preparation.class).equalTo("gender", "l").equalTo("lcode", language).findAllSorted("id", true);
    }

    public List<Preparation> getfemalePreparation(String language) {
        return realm.where(Preparation.class).equalTo("gender", "p").equalTo("lcode", language).findAllSorted("id", true);
    }

    /**
     * Replaces all guidance rows within one transaction.
     */
    public void replaceGuidances(List<Guidance> guidances) {
        final RealmResults<Guidance> results = realm.where(Guidance.class).findAll();
        realm.beginTransaction();
        results.clear();
        realm.copyToRealmOrUpdate(guidances);
        realm.commitTransaction();
    }

    public int getGuidanceCount() {
        return (int) realm.where(Guidance.class).count();
    }

    public List<Guidance> getAllGuidances() {
        return realm.where(Guidance.class).findAllSorted("sort", true);
    }

    /**
     * The language must match exactly, while the type is compared ignoring case. Results are
     * ordered by "sort" ascending.
     */
    public List<Guidance> getGuidancesByType(String language, String type) {
        return realm.where(Guidance.class).equalTo("lcode", language).equalTo("type", type, false).findAllSorted("sort", true);
    }

    /**
     * Replaces all FAQ rows within one transaction.
     */
    public void replaceFaq(List<FAQ> faqs) {
        final RealmResults<FAQ> results = realm.where(FAQ.class).findAll();
        realm.beginTransaction();
        results.clear();
        realm.copyToRealmOrUpdate(faqs);
        realm.commitTransaction();
    }

    public int getFaqCount() {
        return (int) realm.where(FAQ.class).count();
    }

    public List<FAQ> getAllFaq() {
        return realm.where(FAQ.class).findAllSorted("sort", true);
    }

    public List<FAQ> getFaqByLCode(String language) {
        return realm.where(FAQ.class).equalTo("lcode", language).findAllSorted("sort", true);
    }

    /**
     * Upsert only, so stored prohibitions that are absent from the list remain.
     * addOrReplaceProhibition below deletes them first.
     */
    public void addOrUpdateProhibition(List<Prohibition> prohibitions) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(prohibitions);
        realm.commitTransaction();
    }

    public void addOrReplaceProhibition(List<Prohibition> prohibitions) {
        final RealmResults<Prohibition> results = realm.where(Prohibition.class).findAll();
        realm.beginTransaction();
        results.clear();
        realm.copyToRealmOrUpdate(prohibitions);
        realm.commitTransaction();
    }

    public List<Prohibition> getAllProhibition() {
        return realm.where(Prohibition.class).findAllSorted("sort", true);
    }

    public List<Prohibition> getProhibitionByLCode(String language) {
        return realm.where(Prohibition.class).equalTo("lcode", language).findAllSorted("sort", true);
    }

    /**
     * Replaces every Information row with the given list in one transaction, using the same
     * pattern as the prohibitions.
     */
    public void addOrReplaceInfo(List<Information> prohibitions) {
        final RealmResults<Information> results = realm.where(Information.class).findAll();
        realm.beginTransaction();
        results.clear();
        realm.copyToRealmOrUpdate(prohibitions);
        realm.commitTransaction();
    }

    public List<Information> getAllInfo() {
        return realm.where(Information.class).findAllSorted("sort", true);
    }

    public List<Information> getInfoByLCode(String language) {
        return realm.where(Information.class).equalTo("lcode", language).findAllSorted("sort", true);
    }

    /**
     * Upserts languages by primary key without removing the stored ones.
     */
    public void addOrUpdateLanguage(List<Language> languages) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(languages);
        realm.commitTransaction();
    }

    public List<Language> getLanguages() {
        return realm.where(Language.class).findAll();
    }

    public List<Language> getLanguages(String language) {
        return realm.where(Language.class).findAll();
    }

    /**
     * Exact match on the language code. Returns null when no language has this code.
     */
    public Language getLanguageByCode(String code) {
        return realm.where(Language.class).equalTo("code", code).findFirst();
    }


    /**
     * Clears the whole Ziarah table inside the transaction before upserting. The effect matches
     * the query-then-clear pattern used elsewhere.
     */
    public void updateZiarah(List<Ziarah> placeZiarahs) {
        realm.beginTransaction();
        realm.clear(Ziarah.class);
        realm.copyToRealmOrUpdate(placeZiarahs);
        realm.commitTransaction();
    }

    public List<Ziarah> getZiarahAll() {
        return realm.where(Ziarah.class).findAll();
    }

    public List<Ziarah> getZiarahByLcode(String language) {
        return realm.where(Ziarah.class).equalTo("lcode", language).findAll();
    }


    /**
     * Despite the name, this is an upsert, so a place with an existing id overwrites the stored
     * row.
     */
    public void addPlace(Place place) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(place);
        realm.commitTransaction();
    }

    public List<Place> getPlaces() {
        return realm.where(Place.class).findAllSorted("id", true);
    }

    /**
     * A Place with this id must already be stored, since the stored row is looked up again by id
     * and removed inside the transaction.
     */
    public void removePlace(Place place) {
        realm.beginTransaction();
        realm.where(Place.class).equalTo("id", place.getId()).findFirst().removeFromRealm();
        realm.commitTransaction();
    }

    public void addOrUpdateChat(Chat chat) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(chat);
        realm.commitTransaction();
    }

    /**
     * Upserts a batch of chat messages in one transaction, so one commit covers the whole list.
     */
    public void addOrUpdateChats(List<Chat> chats) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(chats);
        realm.commitTransaction();
    }

    /**
     * Returns the room's messages in ascending created_at order.
     */
    public List<Chat> getChat(String room) {
        return realm.where(Chat.class).equalTo("room", room).findAllSorted("created_at");
    }

    /**
     * Marks every message in the room as open within a single transaction. Messages that are
     * already open are not written again.
     */
    public void setReadChat(String room) {
        final RealmResults<Chat> results = realm.where(Chat.class).equalTo("room", room).findAll();
        realm.beginTransaction();
        for (int i = 0; i < results.size(); i++) {
            if (!results.get(i).isOpen())
                results.get(i).setOpen(true);
        }
        realm.commitTransaction();
    }

    /**
     * A message counts as unread while its isOpen field is false. The overload below counts unread
     * messages across all rooms.
     */
    public long getUnreadChatCount(String room) {
        return realm.where(Chat.class).equalTo("room", room).equalTo("isOpen", false).count();
    }

    public long getUnreadChatCount() {
        return realm.where(Chat.class).equalTo("isOpen", false).count();
    }
}

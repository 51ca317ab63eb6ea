/*
 * Holds instance-level constants for locating prayer audio: folder names, the external storage
 * root, two server URLs built through Constant.server, and 39 Indonesian prayer titles whose count
 * is exposed as allFile. Every field is public and non-static, so each new instance recomputes
 * them, including the storage path.
 */
package co.id.talvinix.guide.setup;

import android.os.Environment;

import co.id.Fenvibex.Constant;

public class ConstanClass{
    /**
     * Folder names begin with a slash, so they can be appended directly to externalDir or to each
     * other.
     */
    public String mainFolder = "/Hajj";
    public String tawafFolder = "/tawaf";
    public String saiFolder = "/sai";
    public String doaUmumFolder = "/doa";

    //region REGARDING URL AND FILE
    public String externalDir = Environment.getExternalStorageDirectory().toString();
    public String url_international= Constant.server("http://www.audio-host.example/Labbaik/audio/");
    public String url_local= Constant.server("http://www.audio-host.example/Labbaik/audio/");
    //endregion
    public String[] linkDoa = {
            "Doa di multazam",
            "Doa diantara dua pilar hijau",
            "Doa diantara rukun yamani dan hajar aswad",
            "Doa istilam",
            "Doa ketika mendekati bukit shafa atau marwah",
            "doa masuk masjidil haram",
            "Doa melihat ka'bah",
            "Doa melontar jumroh",
            "Doa memasuki tanah haram Mekah",
            "Doa di bukit shafa",
            "Doa mendekati ka'bah",
            "Doa minum air zamzam",
            "Doa Naik Kendaraan",
            "Doa sa'i perjalanan ke 1",
            "Doa sa'i perjalanan ke 2",
            "Doa sa'i perjalanan ke 3",
            "Doa sa'i perjalanan ke 4",
            "Doa sa'i perjalanan ke 5",
            "Doa sa'i perjalanan ke 6",
            "Doa sa'i perjalanan ke 7",
            "Doa selesai sa'i",
            "Doa setelah niat ihram",
            "Doa setelah selesai melontar jumrah",
            "Doa setelah shalat sunnat thawaf di makam ibrahim",
            "Doa setelah tahalul",
            "Doa setelah tawaf wada",
            "Doa Sewaktu Kendaraan Mulai Bergerak",
            "Doa tawaf putaran ke 1",
            "Doa tawaf putaran ke 2",
            "Doa tawaf putaran ke 3",
            "Doa tawaf putaran ke 4",
            "Doa tawaf putaran ke 5",
            "Doa tawaf putaran ke 6",
            "Doa tawaf putaran ke 7",
            "Doa tawaf wada",
            "Doa wukuf",
            "Niat Haji",
            "Doa Talbiyah",
            "Niat Umrah"
    };

    /**
     * Must stay below linkDoa, because field initializers run in textual order and an earlier
     * position would read a null array. Here it evaluates to 39.
     */
    public int allFile = linkDoa.length;

}

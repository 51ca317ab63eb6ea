/*
 * Records and checks purchases of the "id" and "en" audio items as text files on external storage.
 * The constructor builds one expected token per item from the device's Android ID and a fixed
 * code. PutIntoFolder writes the token into the item's file, and isPurchased reads the file back
 * and compares its start to the token. The constructor must run first, because it fills the tokens
 * both paths use.
 */
package co.id.talvinix.guide.setup;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class PurchasedControl {

    private static final String IndonesiaSecretCode = "<ID_SECRET_CODE>";
    private static final String EnglishSecretCode = "<EN_SECRET_CODE>";
    private Context context;
    private String deviceId ="";
    private String IndonesiaItem;
    private String EnglishItem;

    public PurchasedControl(Context context){
        this.context = context;
        // Drops the first three characters of the Android ID. For example, "abc12345" yields
        // "12345", which then prefixes both tokens and ties a stored file to this device.
        deviceId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID).substring(3);

        generateIndonesiaSecretKey();
        generateEnglishSecretKey();
    }

    private String generateIndonesiaSecretKey() {
        IndonesiaItem = deviceId+IndonesiaSecretCode;
        return IndonesiaItem;
    }

    private String generateEnglishSecretKey() {
        EnglishItem = deviceId+EnglishSecretCode;
        return EnglishItem;
    }

    /**
     * A missing or unreadable file yields an empty string and so false. Any itemId other than "id"
     * or "en" also gives false.
     */
    public boolean isPurchased(String itemId) {
        boolean purchased = true;

        String textFromFile = readText(itemId);

        if((textFromFile == null) || (textFromFile.length() == 0)) //file not found
            purchased = false;
        else {
            if (itemId.equals("id")) {

                // Only the first token-length characters are compared, so the newline readText
                // adds after each line, and anything after the token, does not affect the result.
                if (textFromFile.substring(0, IndonesiaItem.length()).equals(IndonesiaItem))
                    purchased = true;
                else
                    purchased = false;

            } else if(itemId.equals("en")) {

                if (textFromFile.substring(0, EnglishItem.length()).equals(EnglishItem))
                    purchased = true;
                else
                    purchased = false;

            } else {
                purchased = false;
            }
        }

        return purchased;

    }

    /**
     * Reads external storage/Labbaik/credential/<package name>/file/<itemId>.txt, the same place
     * PutIntoFolder writes. Returns each line followed by a newline; on IOException it returns
     * whatever was read so far, usually nothing.
     */
    private String readText(String itemId){

        //Find the directory for the SD Card using the API
        //*Don't* hardcode "/sdcard"
        File sdcard = Environment.getExternalStorageDirectory();

        //Get the text file
        File file= new File(sdcard, "Labbaik/credential/"+context.getPackageName()+"/file/"+itemId+".txt");
        Log.d("myFile", file.toString());
        //Read text from file
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        }
        catch (IOException e) {
            //missing or unreadable file: treated as not purchased
        }

        return text.toString();
    }


    public void PutIntoFolder(String itemId){
        try
        {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File (sdCard, "Labbaik/credential/"+context.getPackageName()+"/file");
            dir.mkdirs();
            dir.createNewFile();


            // Writes the token for "id" or "en"; any other itemId leaves an empty file, which
            // isPurchased reads as not purchased.
            FileOutputStream fOut = new FileOutputStream( dir+"/"+itemId+".txt");
            OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);

            if(itemId.equals("id")){  //purchase success for indonesia
                myOutWriter.append(IndonesiaItem);
            }else if(itemId.equals("en")){ //purchase success for english
                myOutWriter.append(EnglishItem);
            }

            myOutWriter.close();
            fOut.close();


        } catch(Exception e) {
            // Failures are only logged, so a purchase that could not be saved reads as not
            // purchased on the next check.
            Log.e("ERROR PUT FILE",e.getMessage());
        }
    }

}

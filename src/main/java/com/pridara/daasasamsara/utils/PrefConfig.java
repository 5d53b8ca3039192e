/*
 * Saves the login flag, the user's profile fields and details of items chosen on various screens
 * in one private preferences file, and reads them back. Each writer opens an editor, puts one
 * value under a key whose text comes from a string resource, and commits at once. Each reader
 * returns the stored value, or a fixed default for its key when nothing was stored. Because the
 * file is looked up by name, values written through one instance are read by any other instance
 * built on the same file, so separate parts of the app can exchange data through it without
 * passing it directly.
 */
package com.pridara.daasasamsara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.pridara.daasasamsara.R;

public class PrefConfig {

    /**
     * Held for the object's whole life: every read and write resolves its key text through it, and
     * displayToast shows messages with it. The instance therefore keeps whichever context the
     * caller passed, so it should not outlive that context.
     */
    private Context context;
    /**
     * Obtained once in the constructor and reused by every method, so no later call opens the file
     * again.
     */
    private SharedPreferences sharedPreferences;

    public PrefConfig(Context context) {
        this.context = context;
        // The file name comes from R.string.pref_file, and MODE_PRIVATE limits the file to this
        // app. Android returns one shared object per file name within a process, so all instances
        // see each other's committed values at once.
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.pref_file), Context.MODE_PRIVATE);
    }

    /**
     * Stores the flag that readLoginStatus returns. The key text is looked up from resources on
     * every call rather than kept in a field.
     */
    public void writeLoginStatus(boolean status){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(context.getString(R.string.pref_login_status),status);

        // commit() writes the file on the calling thread before it returns, so a read right after
        // sees the new value. Its boolean success result is dropped, so a failed disk write is not
        // reported to the caller.
        editor.commit();
    }

    public boolean readLoginStatus() {
        // Returns false when the key was never written, so a fresh install or cleared app data
        // reads as logged out.
        boolean status = sharedPreferences.getBoolean(context.getString(R.string.pref_login_status), false);
        return status;
    }

    /**
     * Every string writer below works this way. Passing null as the value removes the key, so the
     * matching reader then returns its default instead of null.
     */
    public void writeName(String name){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_name),name);
        editor.commit();
    }

    public String readName(){
        // Returns the literal "abcd" when the key is absent, as most readers here do. Callers
        // therefore get a non-empty string rather than null, and they cannot tell an unset name
        // from a stored "abcd".
        String name = sharedPreferences.getString(context.getString(R.string.pref_user_name),"abcd");
        return name;

    }

    //designation
    public String readDesignation() {
        // Each reader and its writer name the same R.string key, here pref_user_designation. They
        // stay paired only while both point at that one resource; renaming one side alone would
        // make every read return the default.
        String designation = sharedPreferences.getString(context.getString(R.string.pref_user_designation), "abcd");
        return designation;
    }
    public void writeDesignation(String designation) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_designation), designation);
        editor.commit();
    }

    // Groupname
    public void writeGroupame(String groupname) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_groupname), groupname);
        editor.commit();
    }

    public String readGroupame() {
        String groupname = sharedPreferences.getString(context.getString(R.string.pref_user_groupname), "abcd");
        return groupname;
    }

    //groupid

    public void writeGroupid(String groupid) {
        // Group id and group name are separate keys written in separate commits, so a reader can
        // see one already updated while the other still holds its earlier value.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_groupid), groupid);
        editor.commit();
    }

    public String readGroupid() {
        String groupid = sharedPreferences.getString(context.getString(R.string.pref_user_groupid), "abcd");
        return groupid;
    }

    //otp
    public void writeOtp(String otp) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_otp), otp);
        editor.commit();
    }

    public String readOtp() {
        // Returns "123" when absent, unlike the "abcd" used by the name and group readers, so code
        // checking for an unset value must know which default each key uses.
        String otp = sharedPreferences.getString(context.getString(R.string.pref_user_otp), "123");
        return otp;
    }

    //userid
    public void writeUserid(String userid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_userid), userid);
        editor.commit();
    }

    public String readUserid() {
        // Also returns "123" when no user id was stored, so an absent id comes back as that fixed
        // text and not as an empty string.
        String userid = sharedPreferences.getString(context.getString(R.string.pref_user_userid), "123");
        return userid;
    }

    // usermode
    public void writeUsermode(String usermode) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_usermode), usermode);
        editor.commit();
    }

    public String readUsermode() {
        // The only string reader here whose default is empty. An empty result means either the key
        // was never written or an empty string was stored.
        String usermode = sharedPreferences.getString(context.getString(R.string.pref_user_usermode), "");
        return usermode;
    }

    //usermobile
    public void writeUsermobile(String usermobile) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_usermobile), usermobile);
        editor.commit();
    }

    public String readUsermobile() {
        // Returns a fixed ten-digit text whenever no mobile number was stored, so the result
        // always looks like a filled-in number.
        String usermobile = sharedPreferences.getString(context.getString(R.string.pref_user_usermobile), "1234567894");
        return usermobile;
    }

    //useraddress
    public void writeUseraddress(String useraddress) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_useraddress), useraddress);
        editor.commit();
    }

    public String readUseraddress() {
        // Both address readers default to fixed Kannada text rather than "abcd", so an unset
        // address still comes back as readable words.
        String useraddress = sharedPreferences.getString(context.getString(R.string.pref_user_useraddress), "ಗುಲ್ವಾಡಿ,");
        return useraddress;
    }

    //useraddress1
    public void writeUseraddress1(String useraddress1) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_useraddress1), useraddress1);
        editor.commit();
    }

    public String readUseraddress1() {
        String useraddress1 = sharedPreferences.getString(context.getString(R.string.pref_user_useraddress1), "ಕುಂದಾಪುರ");
        return useraddress1;
    }

    //useravathor
    public void writeUseravathor(String useravathor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_useravathor), useravathor);
        editor.commit();
    }

    public String readUseravathor() {
        // Shares its default text with readUseraddress1, so when neither key is written the two
        // readers return equal strings.
        String useravathor = sharedPreferences.getString(context.getString(R.string.pref_user_useravathor), "ಕುಂದಾಪುರ");
        return useravathor;
    }

    //otpmobilenum
    public void writeOtpmobilenum(String otpmobilenum) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_otpmobilenum), otpmobilenum);
        editor.commit();
    }

    public String readOtpmobilenum() {
        // Stored under its own key, apart from the one readUsermobile uses, so writing either
        // leaves the other unchanged. It defaults to "123".
        String otpmobilenum = sharedPreferences.getString(context.getString(R.string.pref_user_otpmobilenum), "123");
        return otpmobilenum;
    }

    // mandali id
    public void writeMandaliid(String mandaliid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_mandaliid), mandaliid);
        editor.commit();
    }

    public String readMandaliid() {
        String mandaliid = sharedPreferences.getString(context.getString(R.string.pref_user_mandaliid), "abcd");
        return mandaliid;
    }

    //valayagaluid

    public void writeValayagaluid(String valayagaluid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_valayagaluid), valayagaluid);
        editor.commit();
    }

    public String readValayagaluid() {
        // The two valayagalu id keys are independent entries, and writing one never touches the
        // other. Both of them, and the name reader below, default to "123".
        String valayagaluid = sharedPreferences.getString(context.getString(R.string.pref_user_valayagaluid), "123");
        return valayagaluid;
    }

    //valayagaluid1

    public void writeValayagaluid1(String valayagaluid1) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_valayagaluid1), valayagaluid1);
        editor.commit();
    }

    public String readValayagaluid1() {
        String valayagaluid1 = sharedPreferences.getString(context.getString(R.string.pref_user_valayagaluid1), "123");
        return valayagaluid1;
    }

    //valayagaluname

    public void writeValayagaluname(String valayagaluname) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_valayagaluname), valayagaluname);
        editor.commit();
    }

    public String readValayagaluname() {
        String valayagaluname = sharedPreferences.getString(context.getString(R.string.pref_user_valayagaluname), "123");
        return valayagaluname;
    }

    //mandali details

    public void writeMandalidetails(String mandalidetails) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores whatever single string the caller builds; nothing here parses, splits or checks
        // it.
        editor.putString(context.getString(R.string.pref_user_mandalidetails), mandalidetails);
        editor.commit();
    }

    public String readMandalidetails() {
        String mandalidetails = sharedPreferences.getString(context.getString(R.string.pref_user_mandalidetails), "abcd");
        return mandalidetails;
    }

    //galleryvideoid

    public void writeGalleryvideoid(String galleryvideoid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_galleryvideoid), galleryvideoid);
        editor.commit();
    }

    public String readGalleryvideoid() {
        String galleryvideoid = sharedPreferences.getString(context.getString(R.string.pref_user_galleryvideoid), "abcd");
        return galleryvideoid;
    }

    //blogtitle
    public void writeBlogtitle(String blogtitle) {
        // The six blog fields, from title through avathor, are each committed in their own write.
        // A reader that runs between those writes can see fields that came from two different sets
        // of writes.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_blogtitle), blogtitle);
        editor.commit();
    }

    public String readBlogtitle() {
        String blogtitle = sharedPreferences.getString(context.getString(R.string.pref_user_blogtitle), "abcd");
        return blogtitle;
    }

    //blogdescription
    public void writeBlogdescription(String blogdescription) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_blogdescription), blogdescription);
        editor.commit();
    }

    public String readBlogdescription() {
        String blogdescription = sharedPreferences.getString(context.getString(R.string.pref_user_blogdescription), "abcd");
        return blogdescription;
    }
    //blogmandali
    public void writeBlogmandali(String blogmandali) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_blogmandali), blogmandali);
        editor.commit();
    }

    public String readBlogmandali() {
        String blogmandali = sharedPreferences.getString(context.getString(R.string.pref_user_blogmandali), "abcd");
        return blogmandali;
    }

    //blogadvertiseimg
    public void writeBlogadvertiseimg(String blogadvertiseimg) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_blogadvertiseimg), blogadvertiseimg);
        editor.commit();
    }

    public String readBlogadvertiseimg() {
        String blogadvertiseimg = sharedPreferences.getString(context.getString(R.string.pref_user_blogadvertiseimg), "abcd");
        return blogadvertiseimg;
    }

    //blogadvertiseurl
    public void writeBlogadvertiseurl(String blogadvertiseurl) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_blogadvertiseurl), blogadvertiseurl);
        editor.commit();
    }

    public String readBlogadvertiseurl() {
        // Defaults to "#" rather than "abcd", so an absent link still returns a one-character
        // string.
        String blogadvertiseurl = sharedPreferences.getString(context.getString(R.string.pref_user_blogadvertiseurl), "#");
        return blogadvertiseurl;
    }

    //blogavathor
    public void writeBlogavathor(String blogavathor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_blogavathor), blogavathor);
        editor.commit();
    }

    public String readBlogavathor() {
        String blogavathor = sharedPreferences.getString(context.getString(R.string.pref_user_blogavathor), "abcd");
        return blogavathor;
    }

    //Karyakramaid

    public void writeKaryakramaid(String karyakramaid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_karyakramaid), karyakramaid);
        editor.commit();
    }

    public String readKaryakramaid() {
        String karyakramaid = sharedPreferences.getString(context.getString(R.string.pref_user_karyakramaid), "abcd");
        return karyakramaid;
    }

    //audioname

    public void writeAudioname(String audioname) {
        // The four audio fields are separate keys, each saved in its own commit. All four should
        // be written before any is read, or a reader may pair a new name with an older song or
        // thumbnail.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_audioname), audioname);
        editor.commit();
    }

    public String readAudioname() {
        String audioname = sharedPreferences.getString(context.getString(R.string.pref_user_audioname), "abcd");
        return audioname;
    }

    //audiosinger

    public void writeAudiosinger(String audiosinger) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_audiosinger), audiosinger);
        editor.commit();
    }

    public String readAudiosinger() {
        String audiosinger = sharedPreferences.getString(context.getString(R.string.pref_user_audiosinger), "abcd");
        return audiosinger;
    }

    //audiothumbnail

    public void writeAudiothumbnail(String audiothumbnail) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_audiothumbnail), audiothumbnail);
        editor.commit();
    }

    public String readAudiothumbnail() {
        String audiothumbnail = sharedPreferences.getString(context.getString(R.string.pref_user_audiothumbnail), "abcd");
        return audiothumbnail;
    }

    //audiosong

    public void writeAudiosong(String audiosong) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_audiosong), audiosong);
        editor.commit();
    }

    public String readAudiosong() {
        String audiosong = sharedPreferences.getString(context.getString(R.string.pref_user_audiosong), "abcd");
        return audiosong;
    }

    // dasarugalu id

    public void writedasarugaluid(String dasarugaluid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_dasarugaluid), dasarugaluid);
        editor.commit();
    }

    public String readdasarugaluid() {
        // Defaults to "abcd" like the other id readers of this kind. An unset id is therefore a
        // non-empty string, and it is up to the caller to compare it against that value.
        String dasarugaluid = sharedPreferences.getString(context.getString(R.string.pref_user_dasarugaluid), "abcd");
        return dasarugaluid;
    }

    // sahithya heading

    public void writesahithyaheading(String sahithyaheading) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_sahithyaheading), sahithyaheading);
        editor.commit();
    }

    public String readsahithyaheading() {
        String sahithyaheading = sharedPreferences.getString(context.getString(R.string.pref_user_sahithyaheading), "abcd");
        return sahithyaheading;
    }
    // sahithya date

    public void writesahithyadate(String sahithyadate) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_sahithyadate), sahithyadate);
        editor.commit();
    }

    public String readsahithyadate() {
        String sahithyadate = sharedPreferences.getString(context.getString(R.string.pref_user_sahithyadate), "abcd");
        return sahithyadate;
    }

    //sahithyalyrics

    public void writesahithyalyrics(String sahithyalyrics) {
        // May hold long text. commit() writes out the whole file on every call, so a large value
        // here makes every later commit in this file slower as well.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_sahithyalyrics), sahithyalyrics);
        editor.commit();
    }

    public String readsahithyalyrics() {
        String sahithyalyrics = sharedPreferences.getString(context.getString(R.string.pref_user_sahithyalyrics), "abcd");
        return sahithyalyrics;
    }
    //videoUrl

    public void writevideourl(String videoUrl) {
        // The text is saved exactly as given; nothing here checks that it is a web address before
        // storing it.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_videourl), videoUrl);
        editor.commit();
    }

    public String readvideourl() {
        String videourl = sharedPreferences.getString(context.getString(R.string.pref_user_videourl), "abcd");
        return videourl;
    }

    //pravachanatitle
    public void writePravachanatitle(String pravachanatitle) {
        // Title and description are written in separate commits, as with the other grouped fields,
        // so the pair is only consistent once both writes have returned.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_pravachanatitle), pravachanatitle);
        editor.commit();
    }

    public String readPravachanatitle() {
        String pravachanatitle = sharedPreferences.getString(context.getString(R.string.pref_user_pravachanatitle), "abcd");
        return pravachanatitle;
    }

    //pravachanadescript

    public void writePravachanadescript(String pravachanadescript) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_pravachanadescript), pravachanadescript);
        editor.commit();
    }

    public String readPravachanadescript() {
        String pravachanadescript = sharedPreferences.getString(context.getString(R.string.pref_user_pravachanadescript), "abcd");
        return pravachanadescript;
    }

    //sadhanetitle

    public void writeSadhanetitle(String sadhanetitle) {
        // The three sadhane fields follow the same pattern as the blog and audio groups: one key
        // and one commit per field, each with "abcd" as its default.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_sadhanetitle), sadhanetitle);
        editor.commit();
    }

    public String readSadhanetitle() {
        String sadhanetitle = sharedPreferences.getString(context.getString(R.string.pref_user_sadhanetitle), "abcd");
        return sadhanetitle;
    }

    //sadhanedescript

    public void writeSadhanedescript(String sadhanedescript) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_sadhanedescript), sadhanedescript);
        editor.commit();
    }

    public String readSadhanedescript() {
        String sadhanedescript = sharedPreferences.getString(context.getString(R.string.pref_user_sadhanedescript), "abcd");
        return sadhanedescript;
    }

    //sadhaneavathor

    public void writeSadhaneavathor(String sadhaneavathor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_sadhaneavathor), sadhaneavathor);
        editor.commit();
    }

    public String readSadhaneavathor() {
        String sadhaneavathor = sharedPreferences.getString(context.getString(R.string.pref_user_sadhaneavathor), "abcd");
        return sadhaneavathor;
    }

    //dasa charithre

    public void writeDasacharithre(String dasacharithre) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_dasacharithre), dasacharithre);
        editor.commit();
    }

    public String readDasacharithre() {
        // Defaults to fixed Kannada text instead of "abcd", so an unset value still reads as
        // words.
        String dasacharithre = sharedPreferences.getString(context.getString(R.string.pref_user_dasacharithre), "ಜೀವನ ಚರಿತ್ರೆ");
        return dasacharithre;
    }
    public void displayToast(String msg) {
        // Shows msg briefly using the context stored at construction. Toast needs a thread with a
        // Looper, so this should be called from the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}

/*
 * Reads and clears values kept in three private SharedPreferences files: Login (the RecruiterCode,
 * RecruiterName and IMEINo entries plus an Initialized marker), Pass (the Password and EncryptPass
 * entries) and Attendance (the Attendaces entry and its date). Every getter opens its file by name
 * on each call and returns an empty string when the key is absent, so a caller cannot tell a
 * missing value from a stored empty one. Each remove method clears one whole file and leaves the
 * other two untouched.
 */
package sipl.kvbrms.base.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesmanager {
	
 /**
  * Checks only that the Initialized key is present, whatever its value, so this is false on a
  * fresh install and after removeSession clears the Login file.
  */
 public static boolean getSharedPreferencesExitances(Context context) {  
        SharedPreferences prefs = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        return prefs.contains("Initialized");  
    }  
  
   
 public static String getRecruiterCode(Context context) {  
    SharedPreferences prefs = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
    return prefs.getString("RecruiterCode", "");
}  

 public static String getIMEINo(Context context) {  
	    SharedPreferences prefs = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
	    return prefs.getString("IMEINo", "");
}  

 public static String getRecruiterName(Context context) {  
	    SharedPreferences prefs = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
	    return prefs.getString("RecruiterName", "");
}  


 /**
  * Password and EncryptPass live in the Pass file, not Login, so removeSession leaves them in
  * place and only removePassSession clears them.
  */
 public static String getPassword(Context context) {  
	    SharedPreferences prefs = context.getSharedPreferences("Pass", Context.MODE_PRIVATE);
	    return prefs.getString("Password", "");
}  

 public static String getEncryptPassword(Context context) {  
	    SharedPreferences prefs = context.getSharedPreferences("Pass", Context.MODE_PRIVATE);
	    return prefs.getString("EncryptPass", "");
}  


public static void removeSession(Context context) { 
     	SharedPreferences.Editor editor = context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();  
     	// clear() marks every key in the file for removal; commit() writes the change
     	// synchronously and returns a success flag that is not checked here.
     	editor.clear();
	    editor.commit();
}  

public static void removePassSession(Context context) { 
 	SharedPreferences.Editor editor = context.getSharedPreferences("Pass", Context.MODE_PRIVATE).edit();   
 	editor.clear();
    editor.commit();
}  

public static String getAttendaces(Context context) {  
    SharedPreferences prefs = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE);
    return prefs.getString("Attendaces", "");
}  

public static String getAttendacesDate(Context context) {  
    SharedPreferences prefs = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE);
    return prefs.getString("AttendacesDate", "");
}  

public static void removeSharedPreferenceAttendance(Context context) { 
 	SharedPreferences.Editor editor = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE).edit();   
 	editor.clear();
    editor.commit();
}  

}

/*
 * Reads and writes typed app settings through static get and put. Because storageType is fixed to
 * preference, both are backed by a SharedPreferences file named "appconfig". The constructor
 * stores the context, the preferences and one shared editor in static fields, so it must run once
 * before get and put reach real storage. Until then, get returns the supplied default and put
 * returns false. A Properties file in the private "appconfig" directory is the other backend, and
 * it is also where get reads value types that preferences cannot hold.
 */
package com.du91.mobilegamebox;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class ConfigStore {
  private static Context context;
  private static SharedPreferences prefs;
  /**
   * One editor is reused by every put, and each put commits at once.
   */
  private static SharedPreferences.Editor prefsEditor;
  private static final StorageType storageType;

  static {
    storageType = StorageType.preference;
  }

  public ConfigStore(Context context)
  {
    ConfigStore.context = context;
    prefs = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();
  }

  public static Context getContext() { return context; }

  /**
   * The type of value, which is the default, picks the getter, and the result has that same type;
   * for example, get("count", 0) returns an Integer. Types outside String, Integer, Long, Boolean
   * and Float fall through to the properties file and come back as a String. A Double default of
   * 1.5 with the key absent returns "1.5", and a null default returns "null".
   */
  public static Object get(String key, Object value) {
    switch (storageType) {
      case preference:
    	  if (value instanceof String) {
              if (prefs != null) {
                  return prefs.getString(key, (String) value);
              } else {
                  return String.valueOf(value);
              }
          }
          if (value instanceof Integer) {
              if (prefs != null) {
                  return prefs.getInt(key, (Integer) value);
              }
              return value;
          }
          if (value instanceof Long) {
              if (prefs != null) {
                  return prefs.getLong(key, (Long) value);
              }
              return value;
          }
          if (value instanceof Boolean) {
              if (prefs != null) {
                  return prefs.getBoolean(key, (Boolean) value);
              }
              return value;
          }
          if (value instanceof Float) {
              if (prefs != null) {
                  return prefs.getFloat(key, (Float) value);
              }
              return value;
          }
          // other value types fall through to the file store
      case file:
    	  return loadProperties().getProperty(key, String.valueOf(value));
      default:
    	  return value;
    }
  }
  
  /**
   * Starts from empty Properties, so any failure, such as a missing file or a null context, leaves
   * an empty result. The close in finally throws when the stream never opened, and that exception
   * is swallowed.
   */
  private static Properties loadProperties() {
	    Properties prop = new Properties();
	    FileInputStream fis = null;
	    
	    try {
	        File fileDir = context.getDir("appconfig", Context.MODE_PRIVATE);  
	        String filePath = fileDir.getPath() + File.separator + "appconfig";  
	        fis = new FileInputStream(filePath);  
	        prop.load(fis);
	    } catch (Exception e) {
	        // a missing or unreadable file yields empty properties
	    } finally {
	        try {
	            fis.close();
	        } catch (Exception e) {
	        }
	    }
	    return prop;
  }
  
  /**
   * For the five preference types this returns commit()'s result. Any other type, or a put made
   * before the constructor ran, writes nothing and returns false.
   */
  public static boolean put(String key, Object value) {
	  boolean flag = false;
	    switch (storageType) {
	    case preference:
	      if (prefsEditor != null) {
	        if (value instanceof String) {
	          prefsEditor.putString(key, String.valueOf(value));
	          flag = prefsEditor.commit();
	        } else if (value instanceof Integer) {
	          prefsEditor.putInt(key, Integer.valueOf(String.valueOf(value)).intValue());
	          flag = prefsEditor.commit();
	        } else if (value instanceof Long) {
	          prefsEditor.putLong(key, Long.valueOf(String.valueOf(value)).longValue());
	          flag = prefsEditor.commit();
	        } else if (value instanceof Boolean) {
	          prefsEditor.putBoolean(key, Boolean.valueOf(String.valueOf(value)).booleanValue());
	          flag = prefsEditor.commit();
	        } else if (value instanceof Float) {
	          prefsEditor.putFloat(key, Float.valueOf(String.valueOf(value)).floatValue());
	          flag = prefsEditor.commit();
	        }
	      }break;
	      
	    // Reached only when storageType is file: reads the whole file, changes one key and
	    // rewrites the file. flag is set to true after the try, whatever the outcome of the write.
	    case file:
	    	Properties prop = loadProperties();
	    	prop.setProperty(key, String.valueOf(value));
	    	
	    	FileOutputStream fos = null;
	        try {
	            File fileDir = context.getDir("appconfig", Context.MODE_PRIVATE);
	            File configFile = new File(fileDir, "appconfig");
	            fos = new FileOutputStream(configFile);
	            prop.store(fos, null);
	            fos.flush();  
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                fos.close();
	            } catch (Exception e) {
	            }
	        }
	        flag = true;
	        break;
	    default:
	      break;
	    }
	    return flag;
  }
}

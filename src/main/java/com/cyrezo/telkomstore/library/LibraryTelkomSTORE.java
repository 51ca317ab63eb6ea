/*
 * Launches an external store app from a host Activity and reports each outcome as a small JSON
 * string with a STATUS field. Each public launcher first checks whether the primary store package
 * is installed and sends it an intent carrying the subscriber and SIM identifiers plus extras for
 * that operation. If the package is absent or the launch throws, a private twin retries the same
 * request against the secondary store package. If that also fails, the twin returns
 * ACTIVITY_NOT_EXIST and shows a download dialog. Purchases use request codes 10 and 11, so the
 * host must pass its onActivityResult arguments to the two result parsers, which turn the store's
 * reply into STATUS and RESULT_CHARGING fields.
 */
package com.cyrezo.telkomstore.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryTelkomSTORE {

	/**
	 * Every operation depends on this activity: package lookups, the telephony service, starting
	 * the store activities and owning the download dialog.
	 */
	private Activity mActivity;
	/**
	 * Used by category and detail launches. Neither result parser accepts this code, so both
	 * return an empty string for replies to those launches.
	 */
	private static final int requestCode = 12;
	/**
	 * The request code that setOnActivityResultBeliKomponen filters on; it must match the code
	 * used by beliKomponen and beliKomponenFlexi.
	 */
	private static final int requestCodeBuyComponent = 10;
	/**
	 * The request code that setOnActivityResultBeliKomponenAGP filters on; it must match the code
	 * used by both AGP purchase launchers.
	 */
	private static final int requestCodeBuyComponentAGP = 11;
	/**
	 * The primary store package, tried first by every public method and checked by
	 * checkTelkomStore.
	 */
	private static final String packageName = "telkom.tmarket";
	/**
	 * The fallback store package, used only by the private Flexi variants after the primary store
	 * is missing or fails to launch.
	 */
	private static final String packageNameFlexi = "flexi.market";

	public LibraryTelkomSTORE(Activity activity) {
		mActivity = activity;

	}

	/**
	 * 
	 * @return {"STATUS" : "ACTIVITY_NOT_EXIST"}
	 * @return {"STATUS" : "WRONG_PARAMETER"}
	 * @return {"STATUS" : "SUCCESS"}
	 */
	public String openTelkomStore() {
		// The result stays empty only if writing the WRONG_PARAMETER status itself throws
		// JSONException.
		String hasil = "";

		JSONObject json = new JSONObject();

		try {

			if (checkTelkomStore()) {

				// create bundle
				Bundle b = new Bundle();
				b.putString("IMSI", getIMSI());
				b.putString("SIMSN", getSIMSerialNumber());

				// run intent
				Intent intent = new Intent(Intent.ACTION_MAIN);

				// Targets an explicit main component and uses startActivity rather than
				// startActivityForResult, so no reply comes back to the host for a plain open.
				intent.setComponent(ComponentName
						.unflattenFromString("telkom.tmarket/telkom.tmarket.Main"));
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtras(b);

				// If the store is installed but the component cannot be started, the exception
				// hands the request to the secondary store instead of reporting failure.
				try {
					mActivity.startActivity(intent);

					// SUCCESS means only that the launch was dispatched without throwing; nothing
					// about what the user then does is known here.
					json.put("STATUS", "SUCCESS");
					hasil = json.toString();
				} catch (Exception e) {
					hasil = openFlexiMarket();
				}
			} else {
				hasil = openFlexiMarket();
			}
		} catch (Exception e) {

			// Reached only by exceptions outside the inner launch attempt, for example from the
			// package check or from the fallback call.
			try {
				json.put("STATUS", "WRONG_PARAMETER");
				hasil = json.toString();
			} catch (JSONException e1) {
			}
		}
		return hasil;
	}

	/**
	 * The second and last stage of openTelkomStore. It has no further fallback, so every failure
	 * here ends with ACTIVITY_NOT_EXIST or WRONG_PARAMETER.
	 */
	private String openFlexiMarket() {
		String hasil = "";

		JSONObject json = new JSONObject();

		try {

			if (checkFlexiMarket()) {

				// create bundle
				Bundle b = new Bundle();
				b.putString("IMSI", getIMSI());
				b.putString("SIMSN", getSIMSerialNumber());

				// run intent
				Intent intent = new Intent(Intent.ACTION_MAIN);

				intent.setComponent(ComponentName
						.unflattenFromString("flexi.market/flexi.market.Main"));
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtras(b);

				try {
					mActivity.startActivity(intent);

					json.put("STATUS", "SUCCESS");
					hasil = json.toString();
				} catch (Exception e) {
					// Both failure branches return ACTIVITY_NOT_EXIST and also show the download
					// prompt, so the caller gets the status while the user sees the dialog.
					json.put("STATUS", "ACTIVITY_NOT_EXIST");
					hasil = json.toString();
					notifDownloadTelkomStore();
				}
			} else {
				json.put("STATUS", "ACTIVITY_NOT_EXIST");
				hasil = json.toString();
				notifDownloadTelkomStore();
			}
		} catch (Exception e) {

			try {
				json.put("STATUS", "WRONG_PARAMETER");
				hasil = json.toString();
			} catch (JSONException e1) {
			}
		}
		return hasil;
	}

	/**
	 * 
	 * @param ID_CATEGORY
	 *            category to open
	 * @param FLAG
	 *            0 for APK
	 * @param FLAG
	 *            1 for ATX
	 * @param FLAG
	 *            2 for BOOK
	 * @param FLAG
	 *            3 for MUSIC
	 * @return {"STATUS" : "ACTIVITY_NOT_EXIST"}
	 * @return {"STATUS" : "WRONG_PARAMETER"}
	 * @return {"STATUS" : "SUCCESS"}
	 */
	public String openCategory(int ID_CATEGORY, int FLAG) {
		String hasil = "";

		String identifier = "ALL";
		JSONObject json = new JSONObject();

		// The caller's FLAG only selects the IDENTIFIER text: 0 maps to APK and 2 to BOOK, while
		// any value outside 0 to 3, such as 7 or -1, keeps "ALL".
		if (FLAG == 0) {
			identifier = "APK";
		} else if (FLAG == 1) {
			identifier = "ATX";
		} else if (FLAG == 2) {
			identifier = "BOOK";
		} else if (FLAG == 3) {
			identifier = "MUSIC";
		}

		try {

			if (checkTelkomStore()) {
				// create bundle
				Bundle b = new Bundle();
				b.putString("IMSI", getIMSI());
				b.putString("SIMSN", getSIMSerialNumber());
				// ID_CATEGORY is passed on unchecked. The bundle's FLAG is fixed at 1 to mark a
				// category request, separate from the caller's FLAG, which travels only as
				// IDENTIFIER.
				b.putInt("ID_CATEGORY", ID_CATEGORY);
				b.putString("IDENTIFIER", identifier);
				b.putInt("FLAG", 1);

				// An implicit action limited by setPackage to the primary store, so only that
				// package can receive it, unlike the explicit component used by openTelkomStore.
				Intent intent = new Intent(new Intent("TSelMarket.Launcher"));
				intent.setPackage(packageName);
				intent.putExtras(b);
				// run intent
				try {
					mActivity.startActivityForResult(intent, requestCode);

					json.put("STATUS", "SUCCESS");
					hasil = json.toString();
				} catch (Exception e) {
					// The original caller FLAG is forwarded so that the fallback can rebuild the
					// same IDENTIFIER with its own copy of the mapping.
					hasil = openCategoryFlexi(ID_CATEGORY, FLAG);
				}
			} else {
				hasil = openCategoryFlexi(ID_CATEGORY, FLAG);
			}
		} catch (Exception e) {
			try {
				json.put("STATUS", "WRONG_PARAMETER");
				hasil = json.toString();
			} catch (JSONException e1) {
			}
		}
		return hasil;

	}

	/**
	 * Repeats openCategory's FLAG mapping and bundle layout for the secondary store, so a change
	 * to either mapping must be made in both methods.
	 */
	private String openCategoryFlexi(int ID_CATEGORY, int FLAG) {
		String hasil = "";

		String identifier = "ALL";
		JSONObject json = new JSONObject();

		if (FLAG == 0) {
			identifier = "APK";
		} else if (FLAG == 1) {
			identifier = "ATX";
		} else if (FLAG == 2) {
			identifier = "BOOK";
		} else if (FLAG == 3) {
			identifier = "MUSIC";
		}

		try {

			if (checkFlexiMarket()) {
				// create bundle
				Bundle b = new Bundle();
				b.putString("IMSI", getIMSI());
				b.putString("SIMSN", getSIMSerialNumber());
				b.putInt("ID_CATEGORY", ID_CATEGORY);
				b.putString("IDENTIFIER", identifier);
				b.putInt("FLAG", 1);

				// Uses the secondary store's own launcher action together with packageNameFlexi;
				// the extras are identical to those sent to the primary store.
				Intent intent = new Intent(new Intent("FlexiMarket.Launcher"));
				intent.setPackage(packageNameFlexi);
				intent.putExtras(b);
				// run intent
				try {
					mActivity.startActivityForResult(intent, requestCode);

					json.put("STATUS", "SUCCESS");
					hasil = json.toString();
				} catch (Exception e) {
					json.put("STATUS", "ACTIVITY_NOT_EXIST");
					hasil = json.toString();
					notifDownloadTelkomStore();
				}
			} else {
				json.put("STATUS", "ACTIVITY_NOT_EXIST");
				hasil = json.toString();
				notifDownloadTelkomStore();
			}
		} catch (Exception e) {
			try {
				json.put("STATUS", "WRONG_PARAMETER");
				hasil = json.toString();
			} catch (JSONException e1) {
			}
		}
		return hasil;
	}

	/**
	 * 
	 * @param ID_PACKAGE
	 *            detail of application/package
	 * @param FLAG
	 *            0 for APK
	 * @param FLAG
	 *            1 for ATX
	 * @param FLAG
	 *            2 for BOOK
	 * @param FLAG
	 *            3 for MUSIC
	 * @return {"STATUS" : "ACTIVITY_NOT_EXIST"}
	 * @return {"STATUS" : "WRONG_PARAMETER"}
	 * @return {"STATUS" : "SUCCESS"}
	 */
	public String openDetail(int ID_PACKAGE, int FLAG) {
		String hasil = "";

		String identifier = "ALL";
		JSONObject json = new JSONObject();

		if (FLAG == 0) {
			identifier = "APK";
		} else if (FLAG == 1) {
			identifier = "ATX";
		} else if (FLAG == 2) {
			identifier = "BOOK";
		} else if (FLAG == 3) {
			identifier = "MUSIC";
		}

		try {

			if (checkTelkomStore()) {
				// create bundle
				Bundle b = new Bundle();
				b.putString("IMSI", getIMSI());
				b.putString("SIMSN", getSIMSerialNumber());
				// MENU is always 1 and the bundle's FLAG is 2 for detail requests, so the store
				// can tell them apart from category requests, which use FLAG 1.
				b.putInt("ID_PACKAGE", ID_PACKAGE);
				b.putInt("MENU", 1);
				b.putString("IDENTIFIER", identifier);
				b.putInt("FLAG", 2);

				Intent intent = new Intent(new Intent("TSelMarket.Launcher"));
				intent.setPackage(packageName);
				intent.putExtras(b);

				// run intent
				try {
					mActivity.startActivityForResult(intent, requestCode);

					json.put("STATUS", "SUCCESS");
					hasil = json.toString();
				} catch (Exception e) {
					hasil = openDetailFlexi(ID_PACKAGE, FLAG);
				}
			} else {
				hasil = openDetailFlexi(ID_PACKAGE, FLAG);
			}
		} catch (Exception e) {
			try {
				json.put("STATUS", "WRONG_PARAMETER");
				hasil = json.toString();
			} catch (JSONException e1) {
			}
		}
		return hasil;
	}

	/**
	 * The fallback for openDetail, with the same mapping and extras aimed at the secondary store;
	 * it falls back no further.
	 */
	private String openDetailFlexi(int ID_PACKAGE, int FLAG) {
		String hasil = "";

		String identifier = "ALL";
		JSONObject json = new JSONObject();

		if (FLAG == 0) {
			identifier = "APK";
		} else if (FLAG == 1) {
			identifier = "ATX";
		} else if (FLAG == 2) {
			identifier = "BOOK";
		} else if (FLAG == 3) {
			identifier = "MUSIC";
		}

		try {

			if (checkFlexiMarket()) {
				// create bundle
				Bundle b = new Bundle();
				b.putString("IMSI", getIMSI());
				b.putString("SIMSN", getSIMSerialNumber());
				b.putInt("ID_PACKAGE", ID_PACKAGE);
				b.putInt("MENU", 1);
				b.putString("IDENTIFIER", identifier);
				b.putInt("FLAG", 2);

				Intent intent = new Intent(new Intent("FlexiMarket.Launcher"));
				intent.setPackage(packageNameFlexi);
				intent.putExtras(b);


				// run intent
				try {
					mActivity.startActivityForResult(intent, requestCode);

					json.put("STATUS", "SUCCESS");
					hasil = json.toString();
				} catch (Exception e) {
					json.put("STATUS", "ACTIVITY_NOT_EXIST");
					hasil = json.toString();
					notifDownloadTelkomStore();
				}
			} else {
				json.put("STATUS", "ACTIVITY_NOT_EXIST");
				hasil = json.toString();
				notifDownloadTelkomStore();
			}
		} catch (Exception e) {
			try {
				json.put("STATUS", "WRONG_PARAMETER");
				hasil = json.toString();
			} catch (JSONException e1) {
			}
		}
		return hasil;
	}

	/**
	 * Starts an in-app purchase identified by the two tokens, which are passed on as given.
	 * SUCCESS here means only that the purchase screen was launched; the charge outcome arrives
	 * later through setOnActivityResultBeliKomponen with request code 10.
	 */
	public String beliKomponen(String TOKEN_APLIKASI, String TOKEN_KOMPONEN) {
		String hasil = "";

		JSONObject json = new JSONObject();

		try {

			if (checkTelkomStore()) {

				// create bundle
				Bundle b = new Bundle();
				b.putString("IMSI", getIMSI());
				b.putString("SIMSN", getSIMSerialNumber());
				b.putString("TOKEN_APPS", TOKEN_APLIKASI);
				b.putString("TOKEN_COM", TOKEN_KOMPONEN);
				// IDENTIFIER is fixed to INAPPSBILLING and FLAG 3 marks a token-based purchase,
				// regardless of any content type.
				b.putString("IDENTIFIER", "INAPPSBILLING");
				b.putInt("FLAG", 3);

				Intent intent = new Intent(new Intent("TSelMarket.Launcher"));
				intent.setPackage(packageName);
				intent.putExtras(b);
				// run intent
				try {
					mActivity.startActivityForResult(intent,
							requestCodeBuyComponent);

					json.put("STATUS", "SUCCESS");
					hasil = json.toString();
				} catch (Exception e) {
					hasil = beliKomponenFlexi(TOKEN_APLIKASI, TOKEN_KOMPONEN);
				}
			} else {
				hasil = beliKomponenFlexi(TOKEN_APLIKASI, TOKEN_KOMPONEN);
			}
		} catch (Exception e) {
			try {
				json.put("STATUS", "WRONG_PARAMETER");
				hasil = json.toString();
			} catch (JSONException e1) {
			}
		}
		return hasil;
	}

	/**
	 * The secondary-store purchase path. It reuses request code 10, so the same result parser
	 * handles replies from either store.
	 */
	private String beliKomponenFlexi(String TOKEN_APLIKASI, String TOKEN_KOMPONEN) {
		String hasil = "";

		JSONObject json = new JSONObject();

		try {

			if (checkFlexiMarket()) {

				// create bundle
				Bundle b = new Bundle();
				b.putString("IMSI", getIMSI());
				b.putString("SIMSN", getSIMSerialNumber());
				b.putString("TOKEN_APPS", TOKEN_APLIKASI);
				b.putString("TOKEN_COM", TOKEN_KOMPONEN);
				b.putString("IDENTIFIER", "INAPPSBILLING");
				b.putInt("FLAG", 3);

				Intent intent = new Intent(new Intent("FlexiMarket.Launcher"));
				intent.setPackage(packageNameFlexi);
				intent.putExtras(b);

				// run intent
				try {
					mActivity.startActivityForResult(intent,
							requestCodeBuyComponent);

					json.put("STATUS", "SUCCESS");
					hasil = json.toString();
				} catch (Exception e) {
					json.put("STATUS", "ACTIVITY_NOT_EXIST");
					hasil = json.toString();
					notifDownloadTelkomStore();
				}
			} else {
				json.put("STATUS", "ACTIVITY_NOT_EXIST");
				hasil = json.toString();
				notifDownloadTelkomStore();
			}
		} catch (Exception e) {
			try {
				json.put("STATUS", "WRONG_PARAMETER");
				hasil = json.toString();
			} catch (JSONException e1) {
			}
		}
		return hasil;
	}

	/**
	 * Starts a purchase described by four AGP strings, passed on as given. It differs from
	 * beliKomponen in its extras, FLAG 4 and request code 11, so its reply must go to
	 * setOnActivityResultBeliKomponenAGP.
	 */
	public String beliKomponenAGP(String AGP_GAMEID, String AGP_UNIQUEID,
			String AGP_CONSUMABLEID, String AGP_BUILDVERSION) {
		String hasil = "";
		JSONObject json = new JSONObject();

		try {

			if (checkTelkomStore()) {
				// create bundle
				Bundle b = new Bundle();
				b.putString("IMSI", getIMSI());
				b.putString("SIMSN", getSIMSerialNumber());
				b.putString("AGP_GAMEID", AGP_GAMEID);
				b.putString("AGP_UNIQUEID", AGP_UNIQUEID);
				b.putString("AGP_CONSUMABLEID", AGP_CONSUMABLEID);
				b.putString("AGP_BUILDVERSION", AGP_BUILDVERSION); // version
																	// code
																	// billing
				b.putString("IDENTIFIER", "INAPPSBILLING");
				b.putInt("FLAG", 4);

				Intent intent = new Intent(new Intent("TSelMarket.Launcher"));
				intent.setPackage(packageName);
				intent.putExtras(b);

				// run intent
				try {
					mActivity.startActivityForResult(intent,
							requestCodeBuyComponentAGP);

					json.put("STATUS", "SUCCESS");
					hasil = json.toString();
				} catch (Exception e) {
					hasil = beliKomponenAGPFlexi(AGP_GAMEID, AGP_UNIQUEID,
							AGP_CONSUMABLEID, AGP_BUILDVERSION);
				}
			} else {
				hasil = beliKomponenAGPFlexi(AGP_GAMEID, AGP_UNIQUEID,
						AGP_CONSUMABLEID, AGP_BUILDVERSION);
			}
		} catch (Exception e) {
			try {
				json.put("STATUS", "WRONG_PARAMETER");
				hasil = json.toString();
			} catch (JSONException e1) {
			}
		}
		return hasil;
	}

	/**
	 * The fallback for beliKomponenAGP, aimed at the secondary store with the same extras and
	 * request code 11.
	 */
	private String beliKomponenAGPFlexi(String AGP_GAMEID,
			String AGP_UNIQUEID, String AGP_CONSUMABLEID,
			String AGP_BUILDVERSION) {
		String hasil = "";
		JSONObject json = new JSONObject();

		try {

			if (checkFlexiMarket()) {
				// create bundle
				Bundle b = new Bundle();
				b.putString("IMSI", getIMSI());
				b.putString("SIMSN", getSIMSerialNumber());
				b.putString("AGP_GAMEID", AGP_GAMEID);
				b.putString("AGP_UNIQUEID", AGP_UNIQUEID);
				b.putString("AGP_CONSUMABLEID", AGP_CONSUMABLEID);
				b.putString("AGP_BUILDVERSION", AGP_BUILDVERSION); // version
																	// code
																	// billing
				b.putString("IDENTIFIER", "INAPPSBILLING");
				b.putInt("FLAG", 4);

				Intent intent = new Intent(new Intent("FlexiMarket.Launcher"));
				intent.setPackage(packageNameFlexi);
				intent.putExtras(b);

				// run intent
				try {
					mActivity.startActivityForResult(intent,
							requestCodeBuyComponentAGP);

					json.put("STATUS", "SUCCESS");
					hasil = json.toString();
				} catch (Exception e) {
					json.put("STATUS", "ACTIVITY_NOT_EXIST");
					hasil = json.toString();

					notifDownloadTelkomStore();
				}
			} else {
				json.put("STATUS", "ACTIVITY_NOT_EXIST");
				hasil = json.toString();

				notifDownloadTelkomStore();
			}
		} catch (Exception e) {
			try {
				json.put("STATUS", "WRONG_PARAMETER");
				hasil = json.toString();
			} catch (JSONException e1) {
			}
		}

		return hasil;

	}

	/**
	 * 
	 * @param requestCode
	 *            from onActivityResult(requestCode, ..)
	 * @param resultCode
	 *            from onActivityResult(..., resultCode, ...)
	 * @param data
	 *            from onActivityResult(..., data)
	 * @return {"STATUS" : "CANCELED"} is 'SUCCESS' or 'FAILED' or 'CANCELED'
	 * @return {"RESULT_CHARGING" : "FAIL_CHARGE"}
	 * @return {"RESULT_CHARGING" : "PROCCESS_CANCELED"}
	 * @return {"RESULT_CHARGING" : "FAIL_PROCCESS"}
	 * @return {"RESULT_CHARGING" : "SUCCESS"}
	 */
	public String setOnActivityResultBeliKomponen(int requestCode,
			int resultCode, Intent data) {
		String result = "";
		JSONObject jObject = new JSONObject();
		// Any other request code returns an empty string, so a host can offer each reply to both
		// parsers and keep whichever result is not empty.
		if (requestCode == requestCodeBuyComponent) {
			if (resultCode == Activity.RESULT_OK) {

				try {
					jObject.put("STATUS", "SUCCESS");

					Bundle b = data.getExtras();

					// Bundle.getInt returns 0 for a missing key, so a reply without RESULT reads
					// as FAIL_CHARGE. For example, RESULT 1 yields
					// {"STATUS":"SUCCESS","RESULT_CHARGING":"SUCCESS"}, while RESULT 5 yields
					// FAIL_PROCCESS.
					if (b.getInt("RESULT") == 1) {
						// sukses
						jObject.put("RESULT_CHARGING", "SUCCESS");
					} else if (b.getInt("RESULT") == 0) {
						jObject.put("RESULT_CHARGING", "FAIL_CHARGE");
					} else {
						jObject.put("RESULT_CHARGING", "FAIL_PROCCESS");
					}
				} catch (JSONException e) {
				}
				result = jObject.toString();

			} else if (resultCode == Activity.RESULT_CANCELED) {

				try {
					jObject.put("STATUS", "CANCELED");

					// a cancelled activity may return no data
					Bundle b = data != null ? data.getExtras() : null;

					// Only RESULT 2 is reported as PROCCESS_CANCELED. A RESULT of -1, any other
					// value, or a reply with no data or extras all become FAIL_PROCCESS.
					if (b != null && b.getInt("RESULT") == 2) {
						jObject.put("RESULT_CHARGING", "PROCCESS_CANCELED");
					} else if (b != null && b.getInt("RESULT") == -1) {
						jObject.put("RESULT_CHARGING", "FAIL_PROCCESS");
					} else {
						jObject.put("RESULT_CHARGING", "FAIL_PROCCESS");
					}
				} catch (JSONException e) {
				}
				result = jObject.toString();
			} else {

				// Covers any result code other than OK or CANCELED, such as a custom code at or
				// above RESULT_FIRST_USER, without reading the data at all.
				try {
					jObject.put("STATUS", "FAILED");
					jObject.put("RESULT_CHARGING", "FAIL_PROCCESS");
				} catch (JSONException e) {
				}

				result = jObject.toString();
			}

		}
		return result;
	}

	/**
	 * 
	 * @param requestCode
	 *            from onActivityResult(requestCode, ..)
	 * @param resultCode
	 *            from onActivityResult(..., resultCode, ...)
	 * @param data
	 *            from onActivityResult(..., data)
	 * @return {"STATUS" : "CANCELED"} is 'SUCCESS' or 'FAILED' or 'CANCELED'
	 * @return {"RESULT_CHARGING" : "FAIL_CHARGE"}
	 * @return {"RESULT_CHARGING" : "PROCCESS_CANCELED"}
	 * @return {"RESULT_CHARGING" : "FAIL_PROCCESS"}
	 * @return {"RESULT_CHARGING" : "SUCCESS"}
	 */
	public String setOnActivityResultBeliKomponenAGP(int requestCode,
			int resultCode, Intent data) {
		String result = "";
		JSONObject jObject = new JSONObject();
		// Mirrors setOnActivityResultBeliKomponen in every branch but filters on request code 11,
		// so AGP purchase replies are parsed here and nowhere else.
		if (requestCode == requestCodeBuyComponentAGP) {
			if (resultCode == Activity.RESULT_OK) {

				try {
					jObject.put("STATUS", "SUCCESS");

					Bundle b = data.getExtras();

					if (b.getInt("RESULT") == 1) {
						// sukses
						jObject.put("RESULT_CHARGING", "SUCCESS");
					} else if (b.getInt("RESULT") == 0) {
						jObject.put("RESULT_CHARGING", "FAIL_CHARGE");
					} else {
						jObject.put("RESULT_CHARGING", "FAIL_PROCCESS");
					}
				} catch (JSONException e) {
				}
				result = jObject.toString();

			} else if (resultCode == Activity.RESULT_CANCELED) {

				try {
					jObject.put("STATUS", "CANCELED");

					// a cancelled activity may return no data
					Bundle b = data != null ? data.getExtras() : null;

					// Same cancel mapping as the component parser: only RESULT 2 means the user
					// cancelled, and every other case, including missing data, is FAIL_PROCCESS.
					if (b != null && b.getInt("RESULT") == 2) {
						jObject.put("RESULT_CHARGING", "PROCCESS_CANCELED");
					} else if (b != null && b.getInt("RESULT") == -1) {
						jObject.put("RESULT_CHARGING", "FAIL_PROCCESS");
					} else {
						jObject.put("RESULT_CHARGING", "FAIL_PROCCESS");
					}
				} catch (JSONException e) {
				}
				result = jObject.toString();
			} else {

				try {
					jObject.put("STATUS", "FAILED");
					jObject.put("RESULT_CHARGING", "FAIL_PROCCESS");
				} catch (JSONException e) {
				}

				result = jObject.toString();
			}

		}
		return result;
	}

	/**
	 * Tests installation by asking for the package's info. NameNotFoundException means the package
	 * is not installed; any other exception propagates to the caller's outer catch.
	 */
	private boolean checkTelkomStore() {

		boolean result = true;

		PackageManager packageManager = mActivity.getPackageManager();
		try {

			packageManager.getPackageInfo(packageName,
					PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}
		return result;
	}

	/**
	 * The same installation test for the secondary store package.
	 */
	private boolean checkFlexiMarket() {

		boolean result = true;

		PackageManager packageManager = mActivity.getPackageManager();
		try {

			packageManager.getPackageInfo(packageNameFlexi,
					PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}
		return result;
	}

	/**
	 * Always returns a string, using the literal "null" whenever no usable serial is available, so
	 * the bundle never carries a null value.
	 */
	private String getSIMSerialNumber() {
		String SIMSN;
		try {
			TelephonyManager mTelephonyMgr;
			mTelephonyMgr = (TelephonyManager) mActivity
					.getSystemService(Context.TELEPHONY_SERVICE);

			SIMSN = mTelephonyMgr.getSimSerialNumber();

			// The length test runs before the null test, so a null serial throws at length() and
			// the catch below turns it into "null". A 12-character serial also becomes "null",
			// since 15 is the minimum accepted length.
			if (SIMSN.length() < 15)
				SIMSN = "null";

			// By this point a null or empty value has already been handled above; only "unknown"
			// of length 15 or more can still be caught by this test.
			if (SIMSN == null || SIMSN.equals("unknown") || SIMSN.equals("")) {
				SIMSN = "null";
			}
		} catch (Exception e) {
			// Any failure in the telephony lookup, including a missing service or a rejected call,
			// is reduced to "null" instead of stopping the launch.
			SIMSN = "null";
		}

		return SIMSN;
	}

	/**
	 * Returns the subscriber ID, or the literal "null" when no usable value is available, so
	 * callers can put the result straight into the bundle.
	 */
	private String getIMSI() {
		String IMSI;

		try {
			TelephonyManager mTelephonyMgr;
			mTelephonyMgr = (TelephonyManager) mActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMSI = mTelephonyMgr.getSubscriberId();

			// Values shorter than 10 characters count as unusable; a 5-character result becomes
			// "null". A null result throws here, and the catch below turns it into "null".
			if (IMSI.length() < 10)
				IMSI = "null";

			if (IMSI == null || IMSI.equals("unknown") || IMSI.equals("")) {
				IMSI = "null";
			}
		} catch (Exception e) {
			IMSI = "null";
		}

		return IMSI;
	}

	/**
	 * Built on mActivity and shown at once. It can be dismissed with back because it is
	 * cancelable, and only the OK button leads anywhere.
	 */
	private void notifDownloadTelkomStore() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity);
		alertbox.setTitle("Download TelkomStore");
		alertbox.setCancelable(true);
		alertbox.setMessage("Press 'OK' to download TelkomStore");

		alertbox.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					// The dialog is cancelled before the download page is opened with an
					// ACTION_VIEW intent. That intent is started without a check, so a failure to
					// resolve it is not caught here.
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						mActivity
								.startActivity(new Intent(Intent.ACTION_VIEW)
										.setData(Uri
												.parse("http://market-download.example/app")));
					}
				});
		alertbox.show();
	}
}

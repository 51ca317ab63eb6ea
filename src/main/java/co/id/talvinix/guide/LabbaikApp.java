/*
 * Application class that creates at most one Google Analytics tracker per TrackerName, only when
 * it is first requested, and caches it in mTrackers for later calls.
 */
package co.id.talvinix.guide;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class LabbaikApp extends MultiDexApplication
{
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
	
	public HashMap<TrackerName,Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	public LabbaikApp()
	{
		super();
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot both create a tracker. APP_TRACKER is
	 * built from a property id string, GLOBAL_TRACKER from the global_tracker XML, and any other
	 * name from the ecommerce XML.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) 
	{
		if (!mTrackers.containsKey(trackerId)) 
		{
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;
			
			if(trackerId == TrackerName.APP_TRACKER)
				t = analytics.newTracker("UA-XXXXXXXX-X");
			else if(trackerId == TrackerName.GLOBAL_TRACKER)
				t = analytics.newTracker(R.xml.global_tracker);
			else
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			
			mTrackers.put(trackerId, t);
		}
		
		return mTrackers.get(trackerId);
	}
}

/*
 * Shows prayer items as rows of an icon and a name, and lets the rows be narrowed by a name
 * search. Counts, items and ids all come from filteredItems, which starts as the same object as
 * list. The filter always searches list, puts a new result into filteredItems and then refreshes
 * the view. Each row greys the name of any item outside a fixed free set when the language read
 * from shared preferences has not been purchased.
 */
package co.id.pelmedex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.setup.PurchasedControl;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.pelmedex.item.ItemDoa;
import co.id.pelmedex.item.ItemDoaHaji;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Extends the raw ArrayAdapter but overrides getCount, getItem and getItemId, so the String array
 * passed to super does not decide which rows appear.
 */
public class HajiAdapter extends ArrayAdapter {
	
	private final Context context;
    private final int rowResourceId;
    /**
     * The full source list. Every filter starts again from it, so both shortening and lengthening
     * the search text give the right rows.
     */
    private ArrayList<ItemDoa> list;
    private List<ItemDoa> filteredItems;
	
    public HajiAdapter(Context context, int textViewResourceId, String[] objects, ArrayList<ItemDoa> list) {
        super(context, textViewResourceId, objects);
        
    	this.context = context;
    	this.rowResourceId = textViewResourceId;
    	this.list = list;
    	// Starts as the same object as list, so until a filter has run, add on this field also
    	// grows list.
    	this.filteredItems = list;
    }
    
    @SuppressLint("ViewHolder")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
      	ItemDoa itemDoa = filteredItems.get(position);
      
		 LayoutInflater inflater = (LayoutInflater) context
         .getSystemService(Context.LAYOUT_INFLATER_SERVICE);		 
		 		 
	 // A new row is inflated on every call and convertView is not reused, so no grey colour or
	 // image from an earlier item can carry over to this row.
	 View rowView = inflater.inflate(rowResourceId, parent, false);
	 
	 ImageView imageView = (ImageView) rowView.findViewById(R.id.img_umrah);
	 TextView textView = (TextView) rowView.findViewById(R.id.txt_umrah);
	 
	 String imageFile = itemDoa.getIconFile();
	 textView.setText(itemDoa.getName());	 
     
     // memeriksa apakan bahasa Indonesia atau Inggris
	 String audioLanguage = SharedPreferencesHelper.getLanguage(context);
	 Log.d("appLog", "AudioLanguange : "+audioLanguage);
	 PurchasedControl control = new PurchasedControl(context);
	 
	 	// Grey out the paid items while the language is not purchased
	 	if(audioLanguage.equalsIgnoreCase("id")){		 			 		
	 	Log.d("appLog", "controlPurchaseLanguage : "+String.valueOf(control.isPurchased("id")));	 		
	 		if(!control.isPurchased("id")){
	 			if ((!itemDoa.getName().equalsIgnoreCase("Niat Umrah"))&&
	 					(!itemDoa.getName().equalsIgnoreCase("Doa Talbiyah"))&&
	 						(!itemDoa.getName().equalsIgnoreCase("Niat Haji"))&&
	 							(!itemDoa.getName().equalsIgnoreCase("Doa Tawaf Putaran ke-1"))&&
	 								(!itemDoa.getName().equalsIgnoreCase("Sai Perjalanan ke-1"))){
	 				textView.setTextColor(Color.GRAY);
	 			}
	 		}
	 		}else{
	 			if(!control.isPurchased("en")){
	 				if ((!itemDoa.getName().equalsIgnoreCase("Umrah Intention"))&&
	 					(!itemDoa.getName().equalsIgnoreCase("Talbiyah Prayer"))&&
	 						(!itemDoa.getName().equalsIgnoreCase("Hajj Intention"))&&
	 							(!itemDoa.getName().equalsIgnoreCase("Tawaf Prayer 1st Turn"))&&
	 								(!itemDoa.getName().equalsIgnoreCase("Sa'i Prayer 1st Trip"))){
	 				textView.setTextColor(Color.GRAY);
	 				}
	 		}
	 	
	 } 	
	 		 	 	
	 try {
		 
		 String PACKAGE_NAME =  context.getApplicationContext().getPackageName();
		 
		 // getIdentifier returns 0 when no drawable has that name. getDrawable(0) then throws, the
		 // catch logs it, and the row keeps its text with an empty image.
		 int imgId = context.getResources().getIdentifier(imageFile, "drawable", PACKAGE_NAME);

    	        			
		Drawable res = context.getResources().getDrawable(imgId);
		
    		       
		imageView.setImageDrawable(res);
	 
	 } catch (Exception e) {
	    Log.e("Error :", e.toString());
	 }
	 
    return rowView;
    }
        
    /**
     * Before any filter this also adds to list; after a filter it only adds to the current result,
     * which the next filter replaces.
     */
    public void add(ItemDoaHaji listItem) {
        filteredItems.add(listItem);  

    }

    @Override
    public long getItemId(int position) {
        // Returns the item's own id rather than its position. ListView passes this to onItemClick
        // as the row id.
        return filteredItems.get(position).getId();
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }
    
    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }
    
    
    // Fungsi Filter
    @SuppressLint("DefaultLocale")
	@Override 
    public Filter getFilter() {
   
        return new Filter() {
 
            @SuppressWarnings("unchecked")
			@Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            	
            	// Runs on the UI thread after performFiltering. Replacing the field and then
            	// notifying is what redraws the rows.
            	filteredItems = (List<ItemDoa>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            
            }
 
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
           
              // Filter runs this on a worker thread, so it only reads list and builds a new list,
              // leaving the filteredItems field alone.
              List<ItemDoa> filteredResults = getFilteredResult(constraint);
                
                FilterResults results = new FilterResults();
                results.values = filteredResults;
 
                return results;
            }
 
            @SuppressLint("DefaultLocale")
			protected List<ItemDoa> getFilteredResult(CharSequence constraint) {
                
            	List<ItemDoa> localItems = new LinkedList<ItemDoa>();
                // This local hides the filteredItems field; the result reaches the field only
                // through publishResults.
                List<ItemDoa> filteredItems = new LinkedList<ItemDoa>();
            	
            	localItems.addAll(list);
            	
                
                for(int i=0; i<localItems.size(); i++)
                {     
                    // Case-insensitive substring match in the default locale; for example "tawaf"
                    // matches "Doa Tawaf Putaran ke-1". An empty constraint is contained in every
                    // name, so it returns every item.
                    if (localItems.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase()))
                    {
                    	filteredItems.add(localItems.get(i));
                    	Log.i("ITEM", localItems.get(i).getName());
                    	
                    }
                }
                return filteredItems;
            }
        };
    }

}

/*
 * Offers email address completions for an AutoCompleteTextView. Each non-blank edit refills one
 * shared list with the typed text joined to five fixed mail domains, then installs a new adapter
 * over that list. setAdapter must run before the user types, because the refill uses the list and
 * the Activity that it sets. Rows are drawn by an inner adapter that builds a plain TextView for
 * each entry.
 */
package cn.fenritor.vip.checkin.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import cn.fenritor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteTextViewHelper {

	private AutoCompleteTextView mACTV;
	  
	/**
	 * Shared by this helper and every adapter it creates; setDataList clears and refills it in
	 * place rather than replacing it.
	 */
	private List<String> mListObjects = null;   
	  
	private ArrayAdapter<String> mAdapter;
	Activity activity;

	public AutoCompleteTextViewHelper(AutoCompleteTextView actv)  
    {  
        mACTV = actv;  
        // The watcher field is initialised before this constructor body runs, so it is already
        // non-null when registered here.
        mACTV.addTextChangedListener(watcher);  
      
    }
	 
	public void setAdapter(Activity activity)  
    {  
		this.activity=activity;
        mListObjects = new ArrayList<String>();  
        mAdapter = new EmailAutoCompleteAdapter(activity,android.R.layout.simple_spinner_item, mListObjects);  
        mACTV.setAdapter(mAdapter);  
    }  
	  
    /**
     * Only onTextChanged does any work; the other two callbacks are left empty.
     */
    private TextWatcher watcher = new TextWatcher()  
    {  
        @Override  
        public void afterTextChanged(Editable s)  
        {  
              
        }  
      
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count, int after)  
        {  
              
        }  
      
        @Override  
        public void onTextChanged(CharSequence s, int start, int before, int count)  
        {  
            final String enteredText = s.toString();  
          
            // only refresh suggestions for non-blank input
            if ((!TextUtils.isEmpty(enteredText)) && enteredText.trim().length() > 0)  
            {  
                setDataList(enteredText);  
            }  
              
        }  
      
    };  
  
	private class EmailAutoCompleteAdapter extends ArrayAdapter<String> { 
		Context context;
        List<String> mListObjects;

		public EmailAutoCompleteAdapter(Context context,
				int textViewResourceId, List<String> listObjects) {
			super(context, textViewResourceId, listObjects);
			this.context = context;
            this.mListObjects = listObjects;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new row view on each call, with black text of size 15, a left padding of
			// 20, and a height and width passed through ScreenUtils.dip2px.
			TextView tv = new TextView(context); 
	        tv.setTextColor(Color.parseColor("#000000"));
	        tv.setTextSize(15);
	        tv.setGravity(Gravity.CENTER_VERTICAL);
	        tv.setPadding(20, 0, 0, 0);
	        tv.setHeight(ScreenUtils.dip2px(context, 35));
	        tv.setWidth(ScreenUtils.dip2px(context, 100));
	        tv.setText(mListObjects.get(position)); 
	        return tv;
		}
		
		@Override
        public int getCount() {
            // Counts the list given to the constructor, which is the helper's shared list, so the
            // count follows each clear and refill.
            return this.mListObjects.size();
        }
    }
      
  
    private void setDataList(String s)  
    {  
        // Clearing comes first, so input that already contains '@' leaves the list empty and no
        // suggestions show.
        mListObjects.clear();  
          
        // while no '@' has been typed, suggest the input with common mail domains
        if (!s.contains("@"))  
        {  
            mListObjects.add(s + "@qq.com");  
          
            mListObjects.add(s + "@163.com");  
          
            mListObjects.add(s + "@yahoo.com");  
              
            mListObjects.add(s + "@sina.com");  
              
            mListObjects.add(s + "@foxmail.com");  
              
        }  
        // A fresh adapter is set after every refill, so the view picks up the new list contents.
        mAdapter = new EmailAutoCompleteAdapter(activity,android.R.layout.simple_spinner_item, mListObjects);  
        mACTV.setAdapter(mAdapter);
    }  
	
}

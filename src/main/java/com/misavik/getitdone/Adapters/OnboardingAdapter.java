/*
 * Builds the pages of a swipeable tutorial pager from three parallel arrays of icons, titles and
 * descriptions, indexed by page position. The page count comes from the icon array, so all three
 * arrays must stay the same length, which is currently seven pages. Every page but the last shows
 * an icon, a title and a description. The last page shows only its title and a button whose click
 * calls the registered OnDismissListener. Pages are inflated on demand in instantiateItem and
 * removed in destroyItem.
 */
package com.misavik.getitdone.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.misavik.getitdone.R;

public class OnboardingAdapter extends PagerAdapter {

    /**
     * This is the adapter for the TUTORIAL SCREEN (onBoarding or whatever ;-)
     */

    private int[] icons = new int[]{
            R.drawable.onboarding_appicon,
            R.drawable.onboarding_routine,
            R.drawable.onboarding_todo,
            R.drawable.onboarding_focus,
            R.drawable.onboarding_statistics,
            R.drawable.onboarding_features,0
    };
    private String [] titles ;
    private String [] decs ;
    private Context mContext ;
    private OnDismissListener dismissListener ;

    //constructor
    public OnboardingAdapter(Context context) {
        mContext = context ;
        // Titles and descriptions are read from resources through the given context when the
        // adapter is built, so they follow its locale; four of the titles are fixed text.
        titles = new String []{mContext.getString(R.string.onboarding_welcome) ,"Routine" , "TODO" ,"FOCUS" , "STATISTICS" ,mContext.getString(R.string.onboarding_feature_ritch)
                ,mContext.getString(R.string.onboarding_begin)};
        decs = new String []{mContext.getString(R.string.onboarding_1), mContext.getString(R.string.onboarding_2), mContext.getString(R.string.onboarding_3),
                mContext.getString(R.string.onboarding_4)
                , mContext.getString(R.string.onboarding_5), mContext.getString(R.string.onboarding_6),""};

    }


    //methods
    @Override
    public int getCount() {
        return icons.length ;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the inflated View itself, which is what instantiateItem
        // returns.
        return view == object  ;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // inflate the xml
        View v= ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tuto_onboarding,container,false);
        //find out the views
        ImageView tuto_icon = v.findViewById(R.id.onboarding_icon) ;
        TextView tuto_title = v.findViewById(R.id.onboarding_title) ;
        TextView tuto_description = v.findViewById(R.id.onboarding_description);
        Button dismissBtn = v.findViewById(R.id.onboarding_button);
        //setTheImage and text layouts
        if (position!=icons.length-1) {
            // This branch runs for every page except the last. With seven icons, positions 0 to 5
            // land here and position 6 goes to the closing page, so the final entry of icons is
            // never loaded as a drawable.
            tuto_icon.setImageDrawable(mContext.getDrawable(icons[position]));
            tuto_description.setText(decs[position]);
            tuto_description.setVisibility(View.VISIBLE);
            tuto_icon.setVisibility(View.VISIBLE);
            dismissBtn.setVisibility(View.GONE);

        }else {
            //Last Layout
            tuto_description.setVisibility(View.GONE);
            tuto_icon.setVisibility(View.INVISIBLE);
            dismissBtn.setVisibility(View.VISIBLE);
            dismissBtn.setOnClickListener(this::onDismissButtonClick);


        }
        tuto_title.setText(titles[position]);


        container.addView(v);
        return v;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on the root of the tuto_onboarding layout being a RelativeLayout.
        container.removeView((RelativeLayout)object) ;
    }

    //interface


    public void onDismissButtonClick(View view){
        // A listener must be registered through setOnDismissListener before the closing page's
        // button can be tapped.
        dismissListener.onDismiss();
    }

    public void setOnDismissListener(OnDismissListener listener){
        dismissListener = listener ;
    }

    public interface OnDismissListener{
        void onDismiss();
    }




}

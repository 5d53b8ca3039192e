/*
 * Supplies ViewPager pages. Each page inflates slidingimages_layout, loads the image URL at its
 * position with Picasso, and makes its banner frame open the matching link. IMAGES and URL are
 * paired by index. The page count comes from IMAGES, so URL needs at least as many entries.
 */
package com.pridara.daasasamsara.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.pridara.daasasamsara.R;

import java.util.ArrayList;

//view adapter for the image slider
public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<String> IMAGES;
    private ArrayList<String> URL;
    private LayoutInflater inflater;
    private Context context;

public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES, ArrayList<String> URL){

        this.context=context;
        this.IMAGES=IMAGES;
        this.URL=URL;
        inflater = LayoutInflater.from(context);
        }

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        }

@Override
public int getCount() {
        return IMAGES.size();
        }

@Override
public Object instantiateItem(ViewGroup view, final int position) {
        // Each page is a fresh inflation. The view itself is the key object, which destroyItem
        // removes and isViewFromObject matches by equality.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        ImageView imageView = (ImageView) imageLayout
        .findViewById(R.id.image);
        FrameLayout bannerFrame = (FrameLayout) imageLayout
        .findViewById(R.id.bannerFrame);



        Picasso.with(context)
        .load(IMAGES.get(position))
        .into(imageView);
        // Center-crop fills the page and trims whatever image area falls outside it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The page joins the container before it is returned, as PagerAdapter requires when the
        // returned object is the view itself.
        view.addView(imageLayout, 0);
    bannerFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of "#" marks a slide with no link, so a tap does nothing. Any other
                // value is parsed and opened with ACTION_VIEW; for example, a web address goes to
                // an app that handles it.
                if(!URL.get(position).equals("#")){
                    Uri uri = Uri.parse(URL.get(position));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            }
        });




        return imageLayout;
        }

@Override
public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
        }

/**
 * The adapter keeps no page state, so restoring does nothing and saveState returns null.
 */
@Override
public void restoreState(Parcelable state, ClassLoader loader) {
        }

@Override
public Parcelable saveState() {
        return null;
        }


}

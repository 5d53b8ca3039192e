/*
 * Binds a list of Pravachana entries to RecyclerView rows inflated from pravachana_layout, and
 * each row shows the entry's title and description. A row has two tap targets. The blogavathor
 * image stores the entry's avator value with writevideourl and opens VideoPlayerActivity. The
 * button stores the title and description and opens PravachanareadmoreActivity. Values reach those
 * screens through the static SplashScreen.prefConfig, so it must be non-null before any row is
 * tapped.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridara.daasasamsara.PravachanareadmoreActivity;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;
import com.pridara.daasasamsara.VideoPlayerActivity;
import com.pridara.daasasamsara.pojo.Pravachana;

import java.util.List;

//view adapter for Pravachana Section
public class PravachanaAdapter extends RecyclerView.Adapter<PravachanaAdapter.ViewHolder> {
    private List<Pravachana> pravachanaList;
    private Context context;
    private Activity activity;

    /**
     * The activity is the context that launches both screens. The list is kept by reference, so
     * each bind and getItemCount read its current contents.
     */
    public PravachanaAdapter(Activity activity,List<Pravachana> pravachanaList) {
        this.pravachanaList = pravachanaList;
        this.activity = activity;
    }

    @Override
    public PravachanaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView but leaves attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pravachana_layout, parent, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PravachanaAdapter.ViewHolder holder, final int position) {

        holder.pravachanaTitle.setText(pravachanaList.get(position).getTitle());
        holder.pravachanaDescription.setText(pravachanaList.get(position).getDesciption());
        // Listeners are set again on every bind, replacing those from the holder's previous
        // position, because holders are recycled across entries.
        holder.blogavathor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashScreen.prefConfig.writevideourl(pravachanaList.get(position).getAvator());
                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                // Only this launch label travels in the intent; the video address itself was
                // written to prefConfig just above.
                intent.putExtra("FROM_ACTIVITY", "PravachanaActivity");
                activity.startActivity(intent);
            }
        });
        holder.pravachanaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and description are written before startActivity, and this intent carries
                // no extras.
                SplashScreen.prefConfig.writePravachanatitle(pravachanaList.get(position).getTitle());
                SplashScreen.prefConfig.writePravachanadescript(pravachanaList.get(position).getDesciption());
                Intent intent = new Intent(activity, PravachanareadmoreActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pravachanaList.size();
    }

    /**
     * Finds the row's four views once per inflated layout, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView pravachanaTitle,pravachanaDescription;
        private ImageView blogavathor;
        private Button pravachanaBtn;


        public ViewHolder(View itemView) {
            super(itemView);

            pravachanaTitle = (TextView) itemView.findViewById(R.id.pravachanaTitle);
            pravachanaDescription = (TextView) itemView.findViewById(R.id.pravachanaDescription);
            blogavathor=(ImageView) itemView.findViewById(R.id.blogavathor);
            pravachanaBtn = (Button) itemView.findViewById(R.id.pravachanaBtn);
        }
    }
}

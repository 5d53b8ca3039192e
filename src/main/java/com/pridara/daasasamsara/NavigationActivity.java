/*
 * Hosts the main screen. It has a toolbar with a custom drawer icon and a navigation drawer whose
 * header shows the user's name, group and avatar from SplashScreen.prefConfig. A bottom navigation
 * bar swaps HomeFragment and ProfileFragment into R.id.fragment_frame. onCreate wires up the
 * drawer, header and logout link, then setupBottomNavigation commits the first HomeFragment.
 * Drawer items open other activities, the options menu hides an item in user mode "3" and can jump
 * to BhajanaTabActivity, and conformLogout clears stored user fields before restarting at
 * LoginActivity in a fresh task.
 */
package com.pridara.daasasamsara;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pridara.daasasamsara.fragments.HomeFragment;
import com.pridara.daasasamsara.fragments.ProfileFragment;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    TextView about,logout;
    private BottomNavigationView mBottomNavigationView;
    TextView textViewName, textViewGroup;
    ImageView imageView;
    DrawerLayout drawer;
    final List<Target> targets = new ArrayList<>();
    String uri;
    /**
     * Saved in onCreateOptionsMenu, where an item is hidden in user mode "3".
     */
    Menu optionsMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        logout = (TextView) findViewById(R.id.logout);
        about = (TextView) findViewById(R.id.about);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The default drawer icon is replaced by R.drawable.dasa1, which opens the drawer too.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.dasa1);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);



        // The font is loaded from assets on every onCreate and applied only to the website link.
        Typeface font = Typeface.createFromAsset(getAssets(), "RalewayExtraBold.ttf");
        TextView websitelinkTxt = (TextView) findViewById(R.id.websitelinkTxt);
        websitelinkTxt.setTypeface(font);
        // Besides the link movement method, a click listener opens the site in a browser through
        // ACTION_VIEW.
        websitelinkTxt.setMovementMethod(LinkMovementMethod.getInstance());
        websitelinkTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.appmaker.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        View headerLayout = navigationView.getHeaderView(0);
         textViewName = (TextView) headerLayout.findViewById(R.id.textViewName);
         textViewGroup = (TextView) headerLayout.findViewById(R.id.textViewGroup);
         imageView = (ImageView) headerLayout.findViewById(R.id.imageView);
        // With no stored name, "abc" is written to config and the header keeps its layout text on
        // this pass. The stored name appears the next time the bottom bar refreshes the header.
        if(SplashScreen.prefConfig.readName().equals("")){
            SplashScreen.prefConfig.writeName("abc");
        }else {
            textViewName.setText(SplashScreen.prefConfig.readName());
        }
        textViewGroup.setText(SplashScreen.prefConfig.readGroupame());
         // Kept in a field, but the bottom-bar handler reloads the avatar from config rather than
         // reusing this value.
         uri = SplashScreen.prefConfig.readUseravathor();
        Picasso.with(this).load(uri).into(imageView);


        setupBottomNavigation();


        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conformLogout();

            }
        });
    }

    private void setupBottomNavigation() {
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // Selecting home before the listener is attached triggers no callback. So the first
        // fragment is committed separately at the end of this method.
        mBottomNavigationView.setSelectedItemId(R.id.action_home);
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Home and menu refresh the drawer header from config; profile does not. The menu
                // case opens the drawer and returns before the transaction, so the current
                // fragment stays in place.
                Fragment fragment = null;
                switch (item.getItemId()) {
                    case R.id.action_home:
                        textViewName.setText(SplashScreen.prefConfig.readName());
                        textViewGroup.setText(SplashScreen.prefConfig.readGroupame());
                        Picasso.with(NavigationActivity.this).load(SplashScreen.prefConfig.readUseravathor()).into(imageView);
                        fragment = HomeFragment.newInstance();
                        break;

                    case R.id.action_profile:
                        fragment = ProfileFragment.newInstance();
                        break;

                    case R.id.action_menu:
                        textViewName.setText(SplashScreen.prefConfig.readName());
                        textViewGroup.setText(SplashScreen.prefConfig.readGroupame());
                        Picasso.with(NavigationActivity.this).load(SplashScreen.prefConfig.readUseravathor()).into(imageView);
                        drawer.openDrawer(GravityCompat.START);
                      return true;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment is in fragment_frame, so one tab fragment is
                // shown at a time.
                transaction.replace(R.id.fragment_frame, fragment);
                transaction.commit();

                return true;
            }
        });
        // Starting content, committed each time setupBottomNavigation runs from onCreate.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_frame, HomeFragment.newInstance());
        transaction.commit();
    }




    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is closed does Back show the exit
        // prompt.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            new AlertDialog.Builder(this).
                    setMessage("Do you want to exit app?").
                    setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes sends the whole task to the background instead of finishing, so
                            // the activity stays alive. No has no listener and only dismisses the
                            // dialog.
                            moveTaskToBack(true);
                        }
                    }).setNegativeButton("No",null).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        optionsMenu = menu;
        // User mode "3" hides the first item of R.menu.navigation, so this depends on that item's
        // position in the menu resource.
        if(SplashScreen.prefConfig.readUsermode().equals("3")){
            optionsMenu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The notify item is consumed without any action.
        if (id == R.id.nav_notify) {
            return true;
        }else if(id == R.id.nav_currentmandali){
            // Works like the current-mandali button in MusicPlayerActivity: the group id becomes
            // the mandali id, BhajanaTabActivity opens, and this screen finishes before falling
            // through to super.
            SplashScreen.prefConfig.writeMandaliid(SplashScreen.prefConfig.readGroupid());
            Intent intent = new Intent(this, BhajanaTabActivity.class);
            intent.putExtra("FROM_ACTIVITY", "NavigationActivity") ;
            startActivity(intent);
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home relaunches this activity and finishes the current instance, which rebuilds the
        // screen. The other items open on top and keep this screen in the back stack.
        if (id == R.id.nav_home) {
            startActivity(new Intent(this, NavigationActivity.class));
            this.finish();
        } else if (id == R.id.nav_groups) {
            startActivity(new Intent(this, ValayagaluActivity.class));
        } else if (id == R.id.nav_events) {
            startActivity(new Intent(this, KaryakramaListActivity.class));
        } else if (id == R.id.nav_music) {
            startActivity(new Intent(this, DasaSahityaActivity.class));
        } else if (id == R.id.nav_support) {
            startActivity(new Intent(this, EnquiryActivity.class));
        }

        // The drawer closes after any item, and returning true displays the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Shows a bottom-sheet confirmation. Its buttons are looked up from the dialog's own content
     * after setContentView and show.
     */
    public void conformLogout() {

        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        dialog.setContentView(R.layout.logout_dialog);
        dialog.show();

        Button logoutnoBtn = (Button) dialog.findViewById(R.id.btn_logoutno);
        Button logoutyesBtn = (Button) dialog.findViewById(R.id.btn_logoutyes);

        logoutnoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        logoutyesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only login status, name, designation, user id and user mode are cleared; other
                // stored values such as group and avatar remain. NEW_TASK with CLEAR_TASK empties
                // the back stack, so Back cannot return to signed-in screens.
                SplashScreen.prefConfig.writeLoginStatus(false);
                SplashScreen.prefConfig.writeName("");
                SplashScreen.prefConfig.writeDesignation("");
                SplashScreen.prefConfig.writeUserid("");
                SplashScreen.prefConfig.writeUsermode("");
                Intent loginPageIntent = new Intent(NavigationActivity.this, LoginActivity.class);
                loginPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginPageIntent);
            }
        });
    }
}

/*
 * Builds the contents of a navigation drawer: it inflates the drawer layout, loads a header image,
 * and wires seven rows so that each one opens an admin screen and then closes the drawer. The host
 * must call setupDrawer with its DrawerLayout before any row is tapped, because every click
 * handler calls closeDrawers on the field that only setupDrawer assigns. setupDrawer also
 * registers an ActionBarDrawerToggle as a drawer listener and syncs its indicator once the layout
 * has run its queued work.
 */
package in.calnebex.pramilawedsranjith.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import in.calnebex.pramilawedsranjith.AdminContacts;
import in.calnebex.pramilawedsranjith.AdminExpense;
import in.calnebex.pramilawedsranjith.AdminInvite;
import in.calnebex.pramilawedsranjith.AdminNotification;
import in.calnebex.pramilawedsranjith.AdminPickUp;
import in.calnebex.pramilawedsranjith.AdminRSVP;
import in.calnebex.pramilawedsranjith.AdminUsers;
import in.calnebex.pramilawedsranjith.R;
import in.calnebex.pramilawedsranjith.helper.Constants;

public class NavigationDrawerFragment extends Fragment {

    private static final String TAG = "NavDrawerFragment";
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * Root of the inflated layout; initializeNavigationDrawer finds every child view through it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Must run after view is assigned above, since every findViewById in
        // initializeNavigationDrawer goes through that field.
        initializeNavigationDrawer();
        return view;
    }

    private void initializeNavigationDrawer() {
        ImageView imageCoverImage = view.findViewById(R.id.ImageView_NavigationUserImage);
        // The header image always comes from this fixed address, whoever is signed in.
        String sampleImage= "https://www.unilad.co.uk/wp-content/uploads/2015/11/steven-gerrard-retires.jpg";

        // Picasso loads off the main thread, shows ic_loading until the image arrives and
        // ic_file_not_found if it fails, and the gallery tag lets all requests with that tag be
        // paused or cancelled together.
        Picasso.get().load(sampleImage)
                .tag(Constants._TAG_GALLERY)
                .error(R.drawable.ic_file_not_found)
                .placeholder(R.drawable.ic_loading)
                .into(imageCoverImage);

        // Each row below follows the same pattern: find it in the inflated layout, and on click
        // start one admin activity from the host activity, then close the drawer.
        LinearLayout linearLayoutNavigationPickup = view.findViewById(R.id.LinearLayout_NavigationPickup);
        linearLayoutNavigationPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AdminPickUp.class);
                startActivity(intent);
                // Closing after startActivity means the drawer is already shut when the user comes
                // back; this dereferences mDrawerLayout, so setupDrawer must have run.
                mDrawerLayout.closeDrawers();
            }
        });

        LinearLayout linearLayoutNavigationRSVP = view.findViewById(R.id.LinearLayout_NavigationRSVP);
        linearLayoutNavigationRSVP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AdminRSVP.class);
                startActivity(intent);
                mDrawerLayout.closeDrawers();
            }
        });

        LinearLayout linearLayoutNavigationUsers = view.findViewById(R.id.LinearLayout_NavigationUsers);
        linearLayoutNavigationUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AdminUsers.class);
                startActivity(intent);
                mDrawerLayout.closeDrawers();
            }
        });

        LinearLayout linearLayoutNavigationContacts = view.findViewById(R.id.LinearLayout_NavigationContacts);
        linearLayoutNavigationContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AdminContacts.class);
                startActivity(intent);
                mDrawerLayout.closeDrawers();
            }
        });

        LinearLayout linearLayoutNavigationNotifications = view.findViewById(R.id.LinearLayout_NavigationNotifications);
        linearLayoutNavigationNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AdminNotification.class);
                startActivity(intent);
                mDrawerLayout.closeDrawers();
            }
        });

        LinearLayout linearLayoutNavigationInvite = view.findViewById(R.id.LinearLayout_NavigationInvite);
        linearLayoutNavigationInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AdminInvite.class);
                startActivity(intent);
                mDrawerLayout.closeDrawers();
            }
        });

        LinearLayout linearLayoutNavigationExpenses = view.findViewById(R.id.LinearLayout_NavigationExpenses);
        linearLayoutNavigationExpenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AdminExpense.class);
                startActivity(intent);
                mDrawerLayout.closeDrawers();
            }
        });
    }

    public void setupDrawer(int fragmentId, DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        // Passing null for the toolbar makes the toggle work with the activity's action bar; the
        // three overrides only call the superclass, so the toggle behaves like the stock one.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                null, R.string.navigation_drawer_drawer_open, R.string.navigation_drawer_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        // As a listener the toggle sees every open, close and slide event, which keeps its
        // indicator in step with the drawer.
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // Posting syncState delays it until the drawer layout's queued work has run, so the toggle
        // reads the drawer's settled open or closed state instead of its state mid-setup.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });
    }
}

/*
 * Shows a map screen where the user can search places, browse places by tag category, see one
 * place's detail and get a route to it, follow a group's members live over a socket, and share
 * their own live location. onCreate binds the views, builds the presenter and every list adapter,
 * then asks the map fragment for its map. onMapReady stores googleMap, which most handlers use
 * afterward. Place data comes back through the presenter callbacks onGotPlaces and
 * onShareLinkGenerated. Member positions arrive through socketListener once openMembers has
 * subscribed to the group event. clearMaps is the shared reset, so handlers that draw something
 * new call it first.
 */
package co.id.talvinix.guide.ui.maps;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.api.PlaceResponse;
import co.id.talvinix.guide.data.model.db.City;
import co.id.talvinix.guide.data.model.db.Member;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.Place;
import co.id.talvinix.guide.data.model.db.PlaceCategory;
import co.id.talvinix.guide.data.remote.LabbaikSocket;
import co.id.talvinix.guide.services.LocationServiceFused;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.utils.Logger;
import co.id.talvinix.guide.utils.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.nkzawa.emitter.Emitter;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.paperdb.Paper;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends BaseActivity implements
        OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, MapsFragmentPresenter.MapsFragmentView {

    @BindView(R.id.rl_header)
    RelativeLayout layoutSearch;

    @BindView(R.id.ll_search)
    LinearLayout layoutSearchOption;

    @BindView(R.id.ll_search_result)
    LinearLayout layoutSearchResult;

    @BindView(R.id.rv_cities)
    RecyclerView rv_cities;

    @BindView(R.id.rv_place_result)
    RecyclerView rv_place_result;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.rv_own_places)
    RecyclerView rv_own_places;

    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;

    @BindView(R.id.rl_place_detail)
    RelativeLayout rl_place_detail;

    @BindView(R.id.tv_add_place)
    TextView tv_add_place;

    @BindView(R.id.tv_place_open_with)
    TextView tv_place_open_with;

    @BindView(R.id.tv_place_direct_me)
    TextView tv_place_direct_me;

    @BindView(R.id.tv_place_name)
    TextView tv_place_name;

    @BindView(R.id.tv_place_address)
    TextView tv_place_address;

    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;

    @BindView(R.id.rv_places_list)
    RecyclerView rv_places_list;

    @BindView(R.id.iv_place_thumbnail)
    ImageView iv_place_thumbnail;

    @BindView(R.id.iv_share)
    ImageView iv_share_loc;

    @BindView(R.id.iv_my_location)
    ImageView iv_my_location;

    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    private MapsFragmentPresenter presenter;
    private CitiesAdapter citiesAdapter;
    private PlaceResultAdapter placeResultAdapter;
    private OwnPlaceAdapter ownPlaceAdapter;
    private City city;
    private MemberAdapter memberAdapter;
    private PlaceInfoAdapter placesAdapter;
    private TagAdapter tagAdapter;
    /**
     * Name of the group tracker event that socketListener is attached to. openMembers sets it from
     * the stored group, and every off call reuses it so the same event is detached.
     */
    private String SOCKET_EVENT = "";
    /**
     * Taken from the intent extra "action" and forced to "NONE" when absent, so onMapReady can
     * compare it without a null check.
     */
    private String ACTION = "";
    /**
     * Member markers keyed by the user id as text, so a single-member socket update moves the
     * existing marker instead of adding a second one.
     */
    HashMap<String, Marker> markerHashMap = new HashMap<>();
    /**
     * Place markers keyed by place id and rebuilt by addPins; a repeated id keeps only the last
     * marker.
     */
    private Map<Integer, Marker> markerMap = new HashMap<>();

    private MapsInfoWindowAdapter placeWindowAdapter;
    private MapsInfoWindowAdapter memberWindowAdapter;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapFragment is null until setupMap runs in onCreate, so state is only forwarded once it
        // exists.
        if (mapFragment != null ){
            mapFragment.onSaveInstanceState(outState);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_maps);
        ACTION = getIntent().getStringExtra("action");
        if (ACTION == null) {
            ACTION = "NONE";
        }
        ButterKnife.bind(this);
        presenter = new MapsFragmentPresenter(this);
        // mapFragment must be found before its onCreate and getMapAsync below. The map reaches
        // onMapReady later, so googleMap is still null while initWidget creates the listeners that
        // use it.
        setupMap();
        initWidget();
        // The fragment's lifecycle is forwarded by hand in each lifecycle callback of this
        // activity.
        mapFragment.onCreate(savedInstanceState);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onResume() {
        // Own places are redrawn on every resume, before super runs, so changes made while this
        // screen was hidden show up.
        if (ownPlaceAdapter != null) {
            ownPlaceAdapter.notifyDataSetChanged();
        }
        super.onResume();
        mapFragment.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapFragment.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapFragment.onDestroy();
        // Detaching here stops the socket from delivering member updates to a destroyed activity.
        LabbaikSocket.getSocket().off(SOCKET_EVENT, socketListener);

    }

    @Override
    public void onStart() {
        super.onStart();
        mapFragment.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapFragment.onStop();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.e("MAPS", "LOW MEMORY LEAKKKKKKK");
        mapFragment.onLowMemory();
    }

    private void setupMap() {
        // Looks up the map fragment declared in the layout; it runs again after location
        // permission is granted.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.f_map);
    }

    private void initWidget() {

        // Picking a city makes it the current city for tag searches and moves the camera to it at
        // zoom 10.
        citiesAdapter = new CitiesAdapter(this, new CitiesAdapter.Listener() {
            @Override
            public void onClickListener(City city) {
                MapsActivity.this.city = city;
                LatLng latLng = new LatLng(city.getLatitude(), city.getLongitude());
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.0f));
                hideKeyboard();
            }
        });

        placeResultAdapter = new PlaceResultAdapter(new ArrayList<>(), this, new PlaceResultAdapter.Listener() {
            @Override
            public void onSelect(Place place) {
                // The detail comes first: showPlaceDetail clears the map, pins included.
                showPlaceDetail(place);
                addPin(place);
                layoutSearchResult.setVisibility(View.GONE);
                iv_search.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
                hideKeyboard();
            }
        });
        // Selecting a saved place shows its detail and pins it; removal does nothing on this
        // screen.
        ownPlaceAdapter = new OwnPlaceAdapter(this, new OwnPlaceAdapter.Listener() {
            @Override
            public void onRemove(Place place) {
            }

            @Override
            public void onSelect(Place place) {
                showPlaceDetail(place);
                addPin(place);
            }
        });
        // Selecting a member zooms to their last reported position at zoom 17.
        memberAdapter = new MemberAdapter(new ArrayList<Member>(), this, new MemberAdapter.Listener() {
            @Override
            public void onSelect(Member member) {
                LatLng latLng = new LatLng(member.getLatitude(), member.getLongitude());
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f));
            }
        });
        tagAdapter = new TagAdapter(this, new TagAdapter.Listener() {
            @Override
            public void onSelected(PlaceCategory category) {
                // Tag id -1 switches to live member tracking. Any other id loads that category's
                // places for the current city, which stays null until onMapReady or a city pick
                // sets it.
                if (category.getId() == -1)
                    openMembers();
                else
                    presenter.getPlaces(category.getId(),city);
            }
        });


        // Place cards offer two options: "OPEN" launches the place URL in any app that handles it,
        // and "DIRECT" opens a route from the map's own location to the place.
        placesAdapter = new PlaceInfoAdapter(new ArrayList<Place>(), this, new PlaceInfoAdapter.Listener() {
            @Override
            public void onClick(Place place, String option) {
                if (option.equalsIgnoreCase("OPEN")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(place.getUrl()));
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MapsActivity.this, "No application can handle this request."
                                + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else if (option.equalsIgnoreCase("DIRECT")) {
                    // The location is read before the permission check; without either location
                    // permission the tap does nothing.
                    Location myLocation = googleMap.getMyLocation();
                    if (ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (myLocation == null) {
                        onError(getResources().getString(R.string.location_unknown));
                        return;
                    }

                    // Example: an origin of 1.5,2.5 and a destination of 3.0,4.0 give
                    // origin=1.5%2C2.5&destination=3.0%2C4.0, because every comma is encoded for
                    // the query string.
                    String doc = "https://www.google.com/maps/dir/?api=1&origin=" + myLocation.getLatitude() + "," + myLocation.getLongitude() + "&destination=" + place.getLatitude() + "," + place.getLongitude();
                    doc = doc.replace(",", "%2C");
                    Intent drivingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(doc));
                    startActivity(drivingIntent);


                }
            }
        });

        // Cities, members, tags and place cards scroll horizontally; search results and own places
        // scroll vertically.
        rv_cities.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_place_result.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_own_places.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_member_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_tag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_places_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        rv_cities.setAdapter(citiesAdapter);
        rv_place_result.setAdapter(placeResultAdapter);
        rv_own_places.setAdapter(ownPlaceAdapter);
        rv_member_list.setAdapter(memberAdapter);
        rv_tag.setAdapter(tagAdapter);
        rv_places_list.setAdapter(placesAdapter);
        // Tapping the field opens the search options and swaps the search icon for the close icon.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutSearchOption.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
            }
        });

        // A typed keyword searches the places of every city; the results replace the search
        // options. An emptied field cancels a search still under way.
        compositeDisposable.add(RxSearchObservable.fromView(et_search)
                .debounce(300, TimeUnit.MILLISECONDS)
                .switchMap(keyword -> keyword.trim().isEmpty() ? Observable.<PlaceResponse>empty()
                        : presenter.searchPlace(keyword)
                        .doOnError(e -> runOnUiThread(() -> onError("Internet Error")))
                        .onErrorResumeNext(Observable.<PlaceResponse>empty()))
                .subscribe(response -> runOnUiThread(() -> {
                    // A non-200 response shows the server message and leaves the previous results
                    // in place; otherwise the result list is replaced and shown instead of the
                    // options.
                    if (response.getCode() != 200) {
                        onError(response.getMessage());
                        return;
                    }
                    placeResultAdapter.setDataList(response.getPlaceList());
                    layoutSearchOption.setVisibility(View.GONE);
                    layoutSearchResult.setVisibility(View.VISIBLE);
                    iv_search.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                })));

        // Snaps the place cards so that each fling stops with a card aligned to the start edge.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(rv_places_list);


        tv_add_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add-place screen with request code 11.
                startActivityForResult(new Intent(MapsActivity.this, AddPlaceActivity.class), 11);

            }
        });

        // Created here so it exists before onMapReady installs it as the map's info window adapter
        // and addPin registers places with it.
        placeWindowAdapter = new MapsInfoWindowAdapter(this);
        // The share icon's tint follows the stored key_sharable flag, which defaults to off:
        // #1a87ff when sharing is on, black when off.
        iv_share_loc.setColorFilter((Color.parseColor(Paper.
                book().read("key_sharable", false) ? "#1a87ff" : "#000000")));
        iv_share_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When sharing is on, the dialog's OK turns it off. Its No button shares again,
                // reusing a link stored under share_live_loc_link or else requesting a new one.
                if (Paper.book().read("key_sharable", false)) {
                    final BasicDialog dialog = new BasicDialog(MapsActivity.this);
                    dialog.setTitle(getResources().getString(R.string.unshareable_title));
                    dialog.setContent(getResources().getString(R.string.unshareable_content));
                    dialog.setOK(getResources().getString(R.string.unshareable_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Only the stored flag and the tint change here; nothing is sent to
                            // the presenter.
                            Paper.book().write("key_sharable", false);
                            iv_share_loc.setColorFilter((Color.parseColor("#000000")));
                        }
                    });
                    dialog.setNo(getResources().getString(R.string.unshareable_no), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            String link = Paper.book().read("share_live_loc_link", null);
                            if (link != null) {
                                onShareLinkGenerated(true, "Sukses", link);
                            } else {
                                // The loading indicator stays up until onShareLinkGenerated hides
                                // it, on success or failure.
                                showLoading();
                                presenter.generateShareLink();
                            }
                        }
                    });
                    dialog.setImageResource(R.drawable.img_tracker_off);
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    // When sharing is off, OK requests a new link; onShareLinkGenerated then
                    // stores the flag as on and opens the share chooser.
                    final BasicDialog dialog = new BasicDialog(MapsActivity.this);
                    dialog.setTitle(getResources().getString(R.string.shareable_title));
                    dialog.setContent(getResources().getString(R.string.shareable_content));
                    dialog.setOK(getResources().getString(R.string.shareable_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            showLoading();
                            presenter.generateShareLink();
                        }
                    });
                    dialog.setNo(getResources().getString(R.string.shareable_no), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.setImageResource(R.drawable.img_tracker_on);
                    dialog.setCancelable(true);
                    dialog.show();
                }


            }
        });

        iv_my_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Centres the camera at zoom 16 on the last fix of the best enabled provider. With
                // no permission, no enabled provider or no fix yet, the camera does not move.
                // openMembers also triggers this through performClick.
                LocationManager locationManager = (LocationManager) MapsActivity.this.getSystemService(Context.LOCATION_SERVICE);

                // Passing true limits the choice to enabled providers, and an empty Criteria adds
                // no other requirement; null means none is enabled.
                String bestProvider = locationManager.getBestProvider(new Criteria(), true);

                if (ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (bestProvider == null) {
                    return;
                }
                Location location = locationManager.getLastKnownLocation(bestProvider);
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));

                }
            }
        });
    }


    /**
     * Formats the straight-line distance from the fused service's last location to the point:
     * whole metres below 1000 and whole kilometres from 1000 up. Example: 2750.8 m truncates to
     * 2750, which is at least 1000, so 2750 / 1000 gives "2 KM"; 999.9 m gives "999 M". Without a
     * current location it returns "-".
     */
    private String getDistance(double lat, double lng) {
        Location currentLocation = LocationServiceFused.currentLocation;
        if (currentLocation == null)
            return "-";
        float[] results = new float[1];
        Location.distanceBetween(lat, lng, currentLocation.getLatitude(), currentLocation.getLongitude(), results);
        int val = (int) results[0];
        if (val >= 1000) {
            val = val / 1000;
            return val + " KM";
        } else {
            return val + " M";
        }
    }

    /**
     * Clears the map first, which removes markers, stops member tracking and resets the header,
     * then fills the detail panel. Callers add the place's pin afterward.
     */
    private void showPlaceDetail(Place place) {
        clearMaps();
        iv_close.setVisibility(View.VISIBLE);
        iv_search.setVisibility(View.GONE);
        rl_place_detail.setVisibility(View.VISIBLE);
        tv_place_name.setText(place.getName());
        // The address field shows the distance from the user, not the place's address.
        tv_place_address.setText(getDistance(place.getLatitude(), place.getLongitude()));
        Glide.with(this)
                .load(place.getPhoto())
                .into(iv_place_thumbnail);
        // An empty URL hides the open-with option; getUrl must not return null here.
        if (place.getUrl().equals("")) {
            tv_place_open_with.setVisibility(View.GONE);
        } else {
            tv_place_open_with.setVisibility(View.VISIBLE);
        }
        // The listeners are replaced on every call so that they act on the place just shown.
        tv_place_open_with.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(place.getUrl()));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MapsActivity.this, "No application can handle this request."
                            + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        tv_place_direct_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Location myLocation = googleMap.getMyLocation();
                // Same permission and location checks as the card's "DIRECT" option, giving the
                // same URL form.
                if (ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (myLocation == null) {
                    onError(getResources().getString(R.string.location_unknown));
                    return;
                }

                String doc = "https://www.google.com/maps/dir/?api=1&origin=" + myLocation.getLatitude() + "," + myLocation.getLongitude() + "&destination=" + place.getLatitude() + "," + place.getLongitude();
                doc = doc.replace(",", "%2C");
                Intent drivingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(doc));
                startActivity(drivingIntent);

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Only the first result is checked. A grant reassigns mapFragment and requests the
                // map again.
                if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.e("onRequestPermissions", "GPS Granted");
                    setupMap();
                    mapFragment.getMapAsync(this);
                }
                break;
        }
    }

    /**
     * Builds a route from the map's own location to the tapped marker, in the same URL form as the
     * direct-me option. With no location known it shows location_unknown instead.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Location myLocation = googleMap.getMyLocation();
        if (myLocation == null) {
            onError(getResources().getString(R.string.location_unknown));
            return;
        }
        String doc = "https://www.google.com/maps/dir/?api=1&origin=" + myLocation.getLatitude() + "," + myLocation.getLongitude() + "&destination=" + marker.getPosition().latitude + "," + marker.getPosition().longitude;
        doc = doc.replace(",", "%2C");
        Intent drivingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(doc));
        startActivity(drivingIntent);

    }

    @Override
    public void onMapReady(GoogleMap _googleMap) {
        googleMap = _googleMap;
        UiSettings settings = googleMap.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setZoomGesturesEnabled(true);
        settings.setMyLocationButtonEnabled(true);
        settings.setCompassEnabled(true);
        settings.setMapToolbarEnabled(true);
        // Without either location permission the method stops here. The map keeps its default zoom
        // and my-location controls, and gets no marker or info window handlers, no start camera
        // and no ACTION handling.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // With permission, the built-in zoom controls and my-location button are turned off and
        // iv_my_location takes over.
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.setMyLocationEnabled(true);
        googleMap.setOnInfoWindowClickListener(this);
        googleMap.setInfoWindowAdapter(placeWindowAdapter);

        // The padding keeps map controls and the camera's centre out of the top 100 and bottom 260
        // pixels.
        googleMap.setPadding(0, 100, 0, 260);
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers tagged with a Place are handled here; member markers carry a Member
                // tag.
                if (marker.getTag() != null && marker.getTag() instanceof Place) {
                    Place place = (Place) marker.getTag();
                    // showPlaceDetail clears the map, so the place's pin comes again with its info
                    // window open.
                    showPlaceDetail(place);
                    addPin(place).showInfoWindow();
                    return true;
                }
                // Returning false keeps the map's default handling for a member's pin, so the
                // camera still moves and its info window opens.
                return false;
            }
        });

        // The start camera goes to the city with id 1 at zoom 10 when it has a name, otherwise to
        // a fixed coordinate. That city also becomes the current city for tag searches.
        city = RealmController.getInstance().getCityById(1);
        if (city != null && city.getName() != null) {

            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(city.getLatitude(), city.getLongitude()), 10.0f));
        } else
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(21.4224779, 39.8240889), 10.0f));
        // The intent's action picks a starting mode only once the map exists, since both modes
        // draw markers. "friends" starts member tracking and "hotels" loads category 5 places.
        if (ACTION.equalsIgnoreCase("friends")) {
            openFriends();
        } else if (ACTION.equalsIgnoreCase("hotels")) {
            openHotel();
        }

    }


    @Override
    public void onGotPlaces(boolean success, String message, List<Place> results, int errorCode) {
        // Results that arrive before onMapReady are dropped, since the pins need googleMap.
        if (googleMap == null)
            return;
        if (success) {
            clearMaps();
            // clearMaps has just reset the header to its search state, so the close icon is shown
            // again here.
            iv_search.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
            hideKeyboard();
            if (city != null) {
                LatLng latLng = new LatLng(city.getLatitude(), city.getLongitude());
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.0f));
            }
            addPins(results);
            placesAdapter.setDataList(results);
            // The card list appears only for non-empty results; an empty result still leaves the
            // map cleared.
            if (results.size() != 0)
                rv_places_list.setVisibility(View.VISIBLE);
        } else if (errorCode != 403) {
            // A 403 response is not reported to the user
            onError(message);
        }
    }

    /**
     * Each message is handled inside runOnUiThread, because the adapters and map markers are
     * changed only on the main thread. When "array" is true, "data" holds JSON text of all
     * members, which replaces the list and every pin. Otherwise "data" is one member object that
     * updates the list and adds or moves that member's pin. A null "data" is skipped. Any parse
     * error is only logged, and it is thrown before anything changes, so the list and pins stay as
     * they were.
     */
    private Emitter.Listener socketListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    try {
                        boolean isArray = data.getBoolean("array");
                        ObjectMapper mapper = new ObjectMapper();
                        if (isArray) {
                            String _data = data.getString("data");
                            Logger.e("map socket data array", data.toString());
                            // The anonymous TypeReference keeps the element type, so Jackson
                            // builds Member objects rather than plain maps.
                            List<Member> memberList = mapper.readValue(_data, new TypeReference<ArrayList<Member>>() {
                            });
                            memberAdapter.setDataList(memberList);
                            addPinMembers(memberList);

                        } else {
                            if (data.isNull("data")) {
                                Logger.e("map socket", "data null");
                                return;
                            }
                            JSONObject _data = data.getJSONObject("data");
                            Logger.e("map socket data", _data.toString());
                            Member member = mapper.readValue(_data.toString(), Member.class);
                            memberAdapter.updateMember(member);
                            addOrUpdatePinMember(member);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    };

    @Override
    public void onShareLinkGenerated(boolean success, String message, String link) {
        hideLoading();
        if (success) {
            Paper.book().write("key_sharable", true);
            iv_share_loc.setColorFilter((Color.parseColor("#1a87ff")));
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Labbaik : Bagikan lokasi terkini\nLihat lokasi terkini saya di " + link);
            startActivity(Intent.createChooser(sendIntent, "Bagikan"));
        } else {
            onError(message);
        }
    }


    @OnClick(R.id.iv_close)
    void iv_close_clicked() {
        if (layoutSearchResult.getVisibility() == View.VISIBLE) {
            googleMap.clear();
            layoutSearchResult.setVisibility(View.GONE);
            et_search.setText("");
            et_search.clearFocus();
            iv_search.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
            // Closing search results returns the current city to id 1 and drops the city
            // selection.
            city = RealmController.getInstance().getCityById(1);
            citiesAdapter.clearSelected();

        } else if (layoutSearchOption.getVisibility() == View.VISIBLE) {
            et_search.setText("");
            et_search.clearFocus();
            layoutSearchOption.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
            iv_search.setVisibility(View.VISIBLE);
        }
        // An open detail panel is only hidden, and its pin stays on the map.
        if (rl_place_detail.getVisibility() == View.VISIBLE) {
            rl_place_detail.setVisibility(View.GONE);

        } else if (rv_member_list.getVisibility() == View.VISIBLE) {
            rv_member_list.setVisibility(View.GONE);
            clearMaps();
            LabbaikSocket.getSocket().off(SOCKET_EVENT, socketListener);

        } else {
            clearMaps();
        }
        if (rv_places_list.getVisibility() == View.VISIBLE) {
            rv_places_list.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before onMapReady. Otherwise it empties markerHashMap, detaches socketListener
     * from SOCKET_EVENT and removes every marker, then resets the search header and hides the
     * search options, place detail and member list. markerMap and the place card list are left as
     * they are.
     */
    private void clearMaps() {
        if (googleMap != null) {
            markerHashMap.clear();
            LabbaikSocket.getSocket().off(SOCKET_EVENT, socketListener);

            googleMap.clear();
            et_search.setText("");
            et_search.clearFocus();
            iv_search.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
            layoutSearchOption.setVisibility(View.GONE);
            rl_place_detail.setVisibility(View.GONE);
            rv_member_list.setVisibility(View.GONE);

        }
    }

    /**
     * Looks the member up by user id text. A known member's marker glides to the new position over
     * 300 ms. An unknown member gets a marker with the default pin icon, which loadMarkerIcon
     * later replaces with their avatar.
     */
    private void addOrUpdatePinMember(Member member) {
        LatLng latLng = new LatLng(member.getLatitude(), member.getLongitude());
        Marker marker = markerHashMap.get(member.getUser_id() + "");
        if (marker == null) {
            Drawable d = getResources().getDrawable(R.drawable.ic_places_pointing);
            BitmapDescriptor icon = getMarkerIconFromDrawable(d);

            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .title(member.getUsername())
                    .icon(icon);
            marker = googleMap.addMarker(options);
            marker.setTag(member);
            loadMarkerIcon(marker, member.getAvatar());
            Logger.e("MARKER", "add marker id " + member.getUser_id());
            markerHashMap.put(member.getUser_id() + "", marker);
        } else {
            animateMarker(marker, latLng, false);
        }
    }

    /**
     * Replaces every marker on the map, place pins included, with one per member. If two members
     * share a user id, both markers are drawn but markerHashMap keeps only the later one.
     */
    private void addPinMembers(List<Member> members) {
        googleMap.clear();
        markerHashMap.clear();
        for (Member member : members) {
            LatLng latLng = new LatLng(member.getLatitude(), member.getLongitude());
            Drawable d = getResources().getDrawable(R.drawable.ic_places_pointing);
            BitmapDescriptor icon = getMarkerIconFromDrawable(d);

            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .title(member.getUsername())
                    .icon(icon);
            Marker marker = googleMap.addMarker(options);
            marker.setTag(member);
            loadMarkerIcon(marker, member.getAvatar());
            markerHashMap.put(member.getUser_id() + "", marker);

        }
    }

    /**
     * Pins one place, zooms to it at 17 and registers it with the info window adapter. The marker
     * is returned so that the marker click handler can open its info window.
     */
    private Marker addPin(Place place) {
        LatLng latLng = new LatLng(place.getLatitude(), place.getLongitude());
        Drawable d = getResources().getDrawable(R.drawable.ic_places_pointing);
        BitmapDescriptor icon = getMarkerIconFromDrawable(d);
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .title(place.getAddress())
                .icon(icon);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f));
        Marker marker = googleMap.addMarker(options);
        marker.setTag(place);
        placeWindowAdapter.addPin(place, marker);
        return marker;
    }

    /**
     * Adds one marker per place without clearing the map, so callers clear it first; markerMap is
     * rebuilt from scratch.
     */
    private void addPins(List<Place> places) {
        markerMap.clear();

        for (Place place : places) {
            LatLng latLng = new LatLng(place.getLatitude(), place.getLongitude());
            Drawable d = getResources().getDrawable(R.drawable.ic_places_pointing);
            BitmapDescriptor icon = getMarkerIconFromDrawable(d);
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .title(place.getAddress())
                    .icon(icon);
            Marker marker = googleMap.addMarker(options);
            markerMap.put(place.getId(), marker);
            marker.setTag(place);
            placeWindowAdapter.addPin(place, marker);
        }

    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap. The drawable needs a
     * positive intrinsic width and height, since Bitmap.createBitmap rejects zero or negative
     * sizes.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onBackPressed() {
        // Back first closes whatever layer the close icon stands for; default back handling runs
        // only while the icon is hidden or not yet bound.
        if (iv_close != null && iv_close.getVisibility() == View.VISIBLE)
            iv_close_clicked();
        else super.onBackPressed();
    }

    @OnClick(R.id.b_back)
    void b_back() {
        finish();
    }


    /**
     * Marks tag 0 as selected and loads category 5 places for the current city.
     */
    private void openHotel() {
        tagAdapter.setSelected(0);
        presenter.getPlaces(5,city);
    }

    /**
     * Marks -1 as selected, the same id that the tag listener maps to member tracking, then starts
     * tracking.
     */
    private void openFriends() {
        tagAdapter.setSelected(-1);
        openMembers();
    }

    /**
     * Shows the member list. When a mitra_travel group is stored, it subscribes to that group's
     * tracker event, connects the socket, centres on the user's last location and asks for the
     * full member list. Without a stored group, no socket work happens.
     */
    private void openMembers() {
        clearMaps();
        if (rv_member_list != null) {
            rv_member_list.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
            iv_search.setVisibility(View.GONE);
            MitraTravel mitraTravel = Paper.book().read("mitra_travel", null);
            if (mitraTravel != null) {
                SOCKET_EVENT = "mobile-tracker-" + mitraTravel.getGroup_id();
                // Detaching first keeps a repeated call from registering socketListener twice for
                // the same event.
                LabbaikSocket.getSocket().off(SOCKET_EVENT, socketListener);
                LabbaikSocket.getSocket().on(SOCKET_EVENT, socketListener);
                LabbaikSocket.getSocket().connect();
                iv_my_location.performClick();
                loadAllMember();
            }
        }
    }

    private void loadAllMember() {
        MitraTravel mitraTravel = Paper.book().read("mitra_travel", null);
        if (mitraTravel != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("group_id", mitraTravel.getGroup_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request goes out under "mobile-tracker" as JSON text holding group_id.
            // markerHashMap is emptied after it, so single-member updates that arrive before a
            // full list add new markers instead of moving old ones.
            LabbaikSocket.getSocket().emit("mobile-tracker", data.toString());
            markerHashMap.clear();
        }
    }


    /**
     * Loads the avatar at its original size and, when it is ready, swaps the marker's icon for a
     * circular crop. A failed load leaves the default pin icon, and the other Target callbacks do
     * nothing.
     */
    private void loadMarkerIcon(Marker marker, String url) {
        Glide.with(this).asBitmap()
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .into(new Target<Bitmap>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(Util.getCircularBitmap(resource));
                        marker.setIcon(descriptor);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {
                        // SIZE_ORIGINAL asks Glide for the image at its own dimensions rather than
                        // a target size.
                        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

                    }

                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }
                });
    }

    /**
     * Moves a marker by linear interpolation over 300 ms, stepping about every 16 ms. Example: 150
     * ms in, t is 0.5 and the marker sits halfway between start and target. From 300 ms on, t
     * stays 1 and the marker ends exactly on the target.
     */
    public void animateMarker(final Marker marker, final LatLng toPosition,
                              final boolean hideMarker) {
        // The handler binds to the calling thread's looper, which for addOrUpdatePinMember is the
        // UI thread reached through runOnUiThread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = googleMap.getProjection();
        // The start is the marker's position sent to screen coordinates and back, so it is rounded
        // to the nearest on-screen pixel.
        final LatLng startLatLng = proj.fromScreenLocation(proj.toScreenLocation(marker.getPosition()));
        final long duration = 300;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = Math.min(1f, interpolator.getInterpolation((float) elapsed
                        / duration));
                double lng = t * toPosition.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    // hideMarker decides the final visibility; addOrUpdatePinMember passes false,
                    // so its markers end visible.
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

}

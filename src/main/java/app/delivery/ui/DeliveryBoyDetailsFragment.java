/*
 * Shows one delivery boy's profile, loaded by user id, with a map of the last known location for
 * admins and sellers. The MapView is set up in onCreateView and every later lifecycle callback is
 * passed on to it, so mapView has to exist before onResume, onPause, onLowMemory or onDestroy run.
 * loadDeliveryBoyDetails runs when the view is created and again when request 101 returns OK. It
 * shows the host loader, binds the reply and hands the map to DeliveryBoyMapCallback. The listener
 * is told the outcome when the screen closes, and the updated flag decides whether onDestroyView
 * tells it.
 */
package app.delivery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.gofastgo.android.R;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.models.settings.DeliveryBoyDetailsResponseData;

import app.databinding.ProfileBaseBinding;
import app.deliveryboy.tasks.ProfileHolder;
import app.network.ResponseObserver;
import app.util.AppUtils;

public class DeliveryBoyDetailsFragment extends Fragment {

    public ProfileBaseBinding binding;
    public DeliveryBoyDetailsResponseData deliveryBoyDetails;
    public MapView mapView;
    /**
     * Account whose details are requested; overwritten by the "userId" argument, which leaves it
     * null if the bundle has no such key.
     */
    public String userId = "";
    /**
     * Becomes true once a result code 102 has been handled, so onDestroyView skips its own
     * not-updated call.
     */
    public boolean updated = false;
    /**
     * Set by the caller; each use casts it to DeliveryBoyOrdersFragment.
     */
    public DetailsCallback listener = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 returning OK reloads the profile in place. A result code of 102 from any
        // request is handled as an update: the listener is told true and this screen is popped.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            loadDeliveryBoyDetails();
        } else if (102 == resultCode) {
            // Set first so that onDestroyView does not report the same screen again as unchanged.
            updated = true;
            ((DeliveryBoyOrdersFragment) listener).navigateBackOrTitle(true);
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    // Reads the "userId" argument.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        try {
            mapView = binding.mapView;
            // The MapView gets the saved state and a resume call of its own here. Any failure
            // while setting up the map is printed, and the view is still returned.
            mapView.onCreate(savedInstanceState);
            mapView.onResume();
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    // Tells the listener when nothing was updated.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With no update, the listener hears false when the view goes away; after an update it was
        // already told true in onActivityResult.
        if (listener != null && !updated) {
            ((DeliveryBoyOrdersFragment) listener).navigateBackOrTitle(updated);
        }
    }

    // Restores the list title for admins and sellers and passes the callback on to the map.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppUtils.isAdmin(getContext()) || AppUtils.isSeller(getContext())) {
            ((HomeActivity) getContext()).setActionBarTitle(getString(R.string.delivery_boy_list));
        }
        mapView.onDestroy();
    }

    // Passes the callback on to the map.
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    // Passes the callback on to the map.
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadDeliveryBoyDetails();
    }

    public void loadDeliveryBoyDetails() {
        ((HomeActivity) getContext()).showLoader();
        AppUtils.fetchDeliveryBoyDetails(getContext(), userId, new ResponseObserver(getContext()) {
            @Override
            public void onNext(Object responseData) {
                DeliveryBoyDetailsResponseData details = (DeliveryBoyDetailsResponseData) responseData;
                if (DeliveryBoyDetailsFragment.this.getContext() != null) {
                    ((HomeActivity) DeliveryBoyDetailsFragment.this.getContext()).hideLoader();
                    if (details.isSuccess()) {
                        deliveryBoyDetails = details;
                        binding.setData(details);
                        binding.setHandler(new ProfileHolder(DeliveryBoyDetailsFragment.this));
                        try {
                            // An empty avatar is passed as null together with the placeholder
                            // drawable; any failure while loading the image is only printed.
                            AppUtils.loadImage(binding.avatarImage,
                                    !deliveryBoyDetails.getAvatar().isEmpty() ? deliveryBoyDetails.getAvatar() : null,
                                    DeliveryBoyDetailsFragment.this.getResources().getDrawable(R.drawable.customer_profile_placeholder));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The map's touch handling and its marker are set up only for admins
                        // and sellers.
                        if (AppUtils.isAdmin(DeliveryBoyDetailsFragment.this.getContext()) || AppUtils.isSeller(DeliveryBoyDetailsFragment.this.getContext())) {
                            binding.transparentImage.setOnTouchListener(new DeliveryBoyMapTouchListener(DeliveryBoyDetailsFragment.this));
                            mapView.getMapAsync(new DeliveryBoyMapCallback(DeliveryBoyDetailsFragment.this));
                        }
                        // For a delivery-boy user, the online status from the reply is also stored
                        // locally.
                        if (AppUtils.isDeliveryBoy(DeliveryBoyDetailsFragment.this.getContext())) {
                            AppUtils.saveOnlineStatus(DeliveryBoyDetailsFragment.this.getContext(), details.getOnlineStatus());
                        }
                    } else {
                        // On an unsuccessful reply the server message is shown as a toast and the
                        // screen is left through the activity's back handling.
                        AppUtils.showToast(DeliveryBoyDetailsFragment.this.getContext(), details.message, Toast.LENGTH_LONG);
                        DeliveryBoyDetailsFragment.this.getActivity().onBackPressed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // a fragment left while the request ran has no context any more
                if (DeliveryBoyDetailsFragment.this.getContext() != null) {
                    ((HomeActivity) DeliveryBoyDetailsFragment.this.getContext()).hideLoader();
                }
            }
        });
    }

    /**
     * Type of the listener field; it declares no methods.
     */
    public interface DetailsCallback {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}

package app.delivery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.gofastgo.android.R;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.models.settings.DeliveryBoyDetailsResponseData;

import app.databinding.DeliveryBoyDetailsBinding2;
import app.deliveryboy.tasks.ProfileHolder;
import app.network.ResponseObserver;
import app.util.AppUtils;

public class DeliveryBoyDetailsFragment extends Fragment {

    public DeliveryBoyDetailsBinding2 binding;
    public DeliveryBoyDetailsResponseData deliveryBoyDetails;
    public MapView mapView;
    public String userId = "";
    public boolean updated = false;
    public DetailsCallback listener = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 with RESULT_OK reloads the details.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            loadDeliveryBoyDetails();
        } else if (102 == resultCode) {
            // Set first so that G does not report the same screen again as unchanged.
            updated = true;
            ((DeliveryBoyOrdersFragment) listener).navigateBackOrTitle(true);
            if (g() != null) {
                g().r().X();
            }
        }
    }

    // Reads the "userId" argument.
    @Override
    public void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        try {
            mapView = binding.mapView;
            // Map setup failures are printed and ignored; the view is still returned without a
            // working map.
            mapView.b(savedInstanceState);
            mapView.f();
            MapsInitializer.initialize(g().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    // Tells the listener when nothing was updated; F marks the superclass callback as called.
    @Override
    public void G() {
        F = true;
        // Reports only when no update happened; after result 102 the listener has already been
        // told.
        if (listener != null && !updated) {
            ((DeliveryBoyOrdersFragment) listener).navigateBackOrTitle(updated);
        }
    }

    // Restores the list title for admins and sellers and passes the callback on to the map.
    @Override
    public void E() {
        F = true;
        if (AppUtils.isAdmin(j()) || AppUtils.isSeller(j())) {
            ((HomeActivity) j()).setActionBarTitle(s(R.string.delivery_boy_list));
        }
        mapView.c();
    }

    // Passes the callback on to the map.
    @Override
    public void J() {
        F = true;
        mapView.e();
    }

    // Passes the callback on to the map.
    @Override
    public void K() {
        F = true;
        mapView.f();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Details are fetched again each time the view is created.
        loadDeliveryBoyDetails();
    }

    public void loadDeliveryBoyDetails() {
        ((HomeActivity) j()).showLoader();
        AppUtils.fetchDeliveryBoyDetails(j(), userId, new ResponseObserver(j()) {
            @Override
            public void onNext(Object responseData) {
                DeliveryBoyDetailsResponseData details = (DeliveryBoyDetailsResponseData) responseData;
                // A response that arrives after the fragment has lost its context is dropped, and
                // the loader is left as it was.
                if (DeliveryBoyDetailsFragment.this.j() != null) {
                    ((HomeActivity) DeliveryBoyDetailsFragment.this.j()).hideLoader();
                    if (details.isSuccess()) {
                        deliveryBoyDetails = details;
                        binding.setData(details);
                        binding.setHandler(new ProfileHolder(DeliveryBoyDetailsFragment.this));
                        try {
                            // An empty avatar is passed as null so that the placeholder drawable
                            // is shown.
                            AppUtils.loadImage(binding.profileImage,
                                    !deliveryBoyDetails.getAvatar().isEmpty() ? deliveryBoyDetails.getAvatar() : null,
                                    DeliveryBoyDetailsFragment.this.p().getDrawable(R.drawable.customer_profile_placeholder));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The phone action and the map marker are offered only to admins and
                        // sellers.
                        if (AppUtils.isAdmin(DeliveryBoyDetailsFragment.this.j()) || AppUtils.isSeller(DeliveryBoyDetailsFragment.this.j())) {
                            binding.phoneIcon.setOnTouchListener(new PhoneTouchListener(DeliveryBoyDetailsFragment.this));
                            mapView.a(new DeliveryBoyMapCallback(DeliveryBoyDetailsFragment.this));
                        }
                        // A delivery boy's own online status is stored locally from the response.
                        if (AppUtils.isDeliveryBoy(DeliveryBoyDetailsFragment.this.j())) {
                            AppUtils.saveOnlineStatus(DeliveryBoyDetailsFragment.this.j(), details.getOnlineStatus());
                        }
                    } else {
                        // A failed response shows the server message and leaves the screen.
                        AppUtils.showToast(DeliveryBoyDetailsFragment.this.j(), details.message, 1);
                        DeliveryBoyDetailsFragment.this.g().onBackPressed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The loader is hidden after the parent's error handling has run.
                super.onError(e);
                ((HomeActivity) DeliveryBoyDetailsFragment.this.j()).hideLoader();
            }
        });
    }

    public interface DetailsCallback {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.d();
    }
}

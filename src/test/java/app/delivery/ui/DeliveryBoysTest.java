/*
 * Drives the delivery-boy screens end to end under Robolectric, against a local server started
 * before each test: signing in, opening the list from the drawer, going on to a boy's orders and
 * details, and bringing up the create/edit form. The helpers chain in a fixed order: openList
 * returns the fragment that row, rows and openOrders read, and openDetails always passes through
 * openOrders. startedForm keeps the start intent in the started field, and returnResult later
 * needs that intent to hand the form's result back to the screen that launched it. The server's
 * data store is also reached by the app's requests, so the tests read and change it only inside
 * synchronized blocks on it. Test images are written as PNGs to the app cache, fed through the
 * picker or camera result and the cropper, and then checked by their decoded size or their bytes.
 */
package app.delivery.ui;

import static app.AppHost.click;
import static app.AppHost.lastToast;
import static app.AppHost.type;
import static app.AppHost.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.activities.ManageDeliveryBoyActivity;
import com.loading.layout.LoadingLayout;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import app.AppHost;
import app.databinding.DeliveryBoyItemBindingImpl;
import app.databinding.DeliveryBoyListBinding;
import app.databinding.DrawerNavigationBindingImpl;
import app.databinding.ManageDeliveryBoyBinding;
import app.databinding.ProfileBinding;
import app.emptystate.EmptyStateFragment;
import localserver.DataStore;
import localserver.LocalServer;

/**
 * Under Robolectric, started activities, dialogs and permission answers are not delivered on their
 * own, so the tests hand results and grants over by hand through shadowOf.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryBoysTest {

    /**
     * Set before every test by startServer; the assertions read its data store, and some tests use
     * its hold and fail hooks before a request goes out.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before each test, so every test gets the server that AppHost.startServer returns
        // before any sign-in talks to it.
        server = AppHost.startServer();
    }

    /**
     * Takes the same lock on the store that the tests take when they change it; a removed id gives
     * whatever the store returns, and the delete test asserts that this is null.
     */
    private DataStore.Account account(String id) {
        synchronized (server.store()) {
            return server.store().account(id);
        }
    }

    private static HomeActivity signInAdmin() {
        // The cast needs sign-in to land on HomeActivity; any other activity would throw
        // ClassCastException here rather than fail an assertion.
        return (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
    }

    /** Opens the drawer's "Delivery boys" and waits for the first page. */
    private static DeliveryBoyListFragment openList(HomeActivity home) {
        // The drawer item is only reachable through the generated binding implementation, hence
        // the cast.
        click(((DrawerNavigationBindingImpl) home.binding).deliveryBoysItem);
        // Looks the fragment up by its simple class name, so it must be added with that tag; doing
        // this right after the click assumes the click ran the fragment transaction synchronously.
        DeliveryBoyListFragment list = (DeliveryBoyListFragment) home.getSupportFragmentManager()
                .findFragmentByTag(DeliveryBoyListFragment.class.getSimpleName());
        // A non-null deliveryBoyList means the first page's answer has been bound, and the hidden
        // loader means the request has finished; checking both avoids reading rows mid-load.
        waitUntil(() -> !home.isLoaderVisible() && list.deliveryBoyList != null);
        return list;
    }

    private static DeliveryBoyItemBindingImpl row(DeliveryBoyListFragment list, int position) {
        // findViewHolderForAdapterPosition gives null for positions not laid out, so callers only
        // pass rows already on screen; an off-screen position would fail with a
        // NullPointerException on the next line.
        RecyclerView.ViewHolder holder = list.binding.list.findViewHolderForAdapterPosition(position);
        // Data binding stores each row's binding as a tag on its root view under the library's
        // dataBinding id, which is how the generated binding is read back from a plain view
        // holder.
        return (DeliveryBoyItemBindingImpl) holder.itemView.getTag(androidx.databinding.library.R.id.dataBinding);
    }

    private static int rows(DeliveryBoyListFragment list) {
        // Counts 0 until the fragment has set an adapter, so waits on a row count work before the
        // first page has arrived.
        return list.binding.list.getAdapter() == null ? 0 : list.binding.list.getAdapter().getItemCount();
    }

    /** A row opens the boy's orders; waits for them. */
    private static DeliveryBoyOrdersFragment openOrders(HomeActivity home, DeliveryBoyListFragment list, int position) {
        // The whole row root is clickable; there is no separate button for the orders.
        click(row(list, position).getRoot());
        // Same tag lookup as in openList, so the orders fragment must also be added under its
        // simple class name.
        DeliveryBoyOrdersFragment orders = (DeliveryBoyOrdersFragment) home.getSupportFragmentManager()
                .findFragmentByTag(DeliveryBoyOrdersFragment.class.getSimpleName());
        // isResumed confirms the transaction has fully run, and the hidden loader shows that the
        // orders request has answered.
        waitUntil(() -> orders.isResumed() && !home.isLoaderVisible());
        return orders;
    }

    /** The orders' button opens the boy's details; waits for them. */
    private static DeliveryBoyDetailsFragment openDetails(HomeActivity home, DeliveryBoyListFragment list, int position) {
        // Details are reached only from the orders screen's floating button, so every openDetails
        // call also loads that boy's orders first.
        click(openOrders(home, list, position).binding.fab);
        DeliveryBoyDetailsFragment details = (DeliveryBoyDetailsFragment) home.getSupportFragmentManager()
                .findFragmentByTag(DeliveryBoyDetailsFragment.class.getSimpleName());
        // deliveryBoyDetails is set once the details answer arrives; until then the profile
        // binding has nothing to show.
        waitUntil(() -> details.deliveryBoyDetails != null && !home.isLoaderVisible());
        return details;
    }

    /** The start intent of the form brought up last, kept for its result. */
    private Intent started;

    /** Brings up the form a click started. */
    private ManageDeliveryBoyActivity startedForm(Activity from) {
        // peekNextStartedActivity leaves the intent queued, so AppHost.next can still take the
        // same start request afterwards.
        started = shadowOf(from).peekNextStartedActivity();
        return AppHost.next(from);
    }

    /** Hands the finished form's result back to the screen that started it. */
    private void returnResult(Activity to, Activity finished) {
        // Checks that the form has finished before its result is read, so the code and data handed
        // over are the ones it set before closing.
        assertTrue(finished.isFinishing());
        // receiveResult matches the result to the request by the original intent, so started must
        // come from the startedForm call that brought up this form; a later startedForm overwrites
        // it.
        shadowOf(to).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static File writeImage(String name, int width, int height) throws IOException {
        // TYPE_INT_RGB has no alpha, so the PNG written below is opaque.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Splits the image into two colours down the middle: for a width of 40, columns 0
                // to 19 are orange and 20 to 39 are blue.
                image.setRGB(x, y, x < width / 2 ? Color.ORANGE.getRGB() : Color.BLUE.getRGB());
            }
        }
        // Written to the app's cache directory, so the file URI passed to the picker result points
        // at a file the app process can read.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Lets the cropper started last crop with its Crop button and hands its result back. */
    private static File crop(ManageDeliveryBoyActivity form) {
        // getNextStartedActivityForResult removes the request from the queue, so crop runs once
        // per image handed in.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // Makes sure the form launched the cropper and not some other activity before the cropper
        // is built from that intent.
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
        // Builds the cropper with the form's own intent so it gets the source image and options
        // the form passed in; setup runs it through create, start and resume.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        // In the cropper's layout, button1 is the Crop button the helper's comment names.
        click(crop.findViewById(android.R.id.button1));
        // Passes the cropper's result back under the same request intent, so the form's result
        // handling gets the request it made.
        shadowOf(form).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Reads back the file the form's handler kept from the crop. In the tests a 40 by 30 image
        // comes back 30 by 30 and a 24 by 48 one comes back 24 by 24.
        return form.binding.handler.imageFile;
    }

    /** Taps the avatar, picks "choose from library" and answers the picker with the image. */
    private static File pickFromGallery(ManageDeliveryBoyActivity form, File image) {
        // Needs storage permission granted beforehand; without it the same item asks for
        // permission instead of starting the picker.
        click(form.binding.profileImage);
        // Item 0 of the avatar dialog is the library choice, and item 1 the camera choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The started intent is a chooser that carries the real pick intent in EXTRA_INTENT, so
        // the action and type are checked on that inner intent.
        Intent picker = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Answers as the picker would, with the image's file URI as data; crop then runs on the
        // cropper that this result starts.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        return crop(form);
    }

    private static void grantStorageAndCamera() {
        // Granting all three up front lets the form start the picker or camera at once, without a
        // permission round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static byte[] download(String url) throws IOException {
        // Opens the avatar URL the list returned, so the bytes come from the local server and not
        // from the file on disk.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // InputStream.transferTo copies until end of stream; the stream itself is closed by
            // try-with-resources.
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void adminSeesTheDeliveryBoysWithOrdersRatingAndStatus() {
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);

        // The admin sees all three seeded delivery boys, in the order the server returns them.
        assertEquals(3, rows(list));
        DeliveryBoyItemBindingImpl dan = row(list, 0);
        assertEquals("Dan Driver", text(dan.nameText));
        assertEquals("4 orders", text(dan.ordersText));
        assertEquals(View.VISIBLE, dan.ratingText.getVisibility());
        assertEquals("4.5", text(dan.ratingText));
        // The status dot is a ColorDrawable, and its colour shows whether the boy is online.
        assertEquals(View.VISIBLE, dan.statusImage.getVisibility());
        assertEquals(home.getColor(R.color.colorOnline), ((ColorDrawable) dan.statusImage.getDrawable()).getColor());
        DeliveryBoyItemBindingImpl ben = row(list, 1);
        assertEquals("Ben Biker", text(ben.nameText));
        // A boy with no rating has the rating text hidden entirely, not left blank.
        assertEquals(View.GONE, ben.ratingText.getVisibility());
        assertEquals(home.getColor(R.color.colorOffline), ((ColorDrawable) ben.statusImage.getDrawable()).getColor());
        assertEquals("Sid Sprinter", text(row(list, 2).nameText));
    }

    @Test
    public void adminCreatesADeliveryBoyWithACroppedPhotoFromTheGalleryThenOpensAndEditsHim() throws Exception {
        // Granted before the form opens, so picking from the gallery later needs no permission
        // round trip.
        grantStorageAndCamera();
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);

        click(((DeliveryBoyListBinding) list.binding).addButton);
        ManageDeliveryBoyActivity form = startedForm(home);
        // userId "0" is how the form is opened for a new boy rather than for an edit.
        assertEquals("0", form.userId);
        ManageDeliveryBoyBinding binding = (ManageDeliveryBoyBinding) form.binding;
        assertEquals("Enabled", binding.statusSpinner.getSelectedItem().toString());
        assertEquals(form.getString(R.string.bike), binding.vehicleTypeSpinner.getSelectedItem().toString());
        // getDrawable returns a new instance each time, so the resource is compared through its
        // ConstantState, which instances of the same resource share.
        assertEquals(form.getDrawable(R.drawable.customer_profile_placeholder).getConstantState(),
                binding.profileImage.getDrawable().getConstantState());
        // A 40 by 30 image goes in, and the crop is expected to come back square at 30 by 30.
        File cropped = pickFromGallery(form, writeImage("photo.png", 40, 30));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight, without decoding pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), bounds);
        assertEquals(30, bounds.outWidth);
        assertEquals(30, bounds.outHeight);
        // The avatar sits inside a LoadingLayout whose shimmer runs while the cropped image loads,
        // and it stops once the image is shown.
        LoadingLayout loading = (LoadingLayout) binding.profileImage.getParent();
        assertTrue(loading.isShimmerStarted());
        waitUntil(() -> !loading.isShimmerStarted());
        // Glide's own drawable of the crop, not one of the placeholders
        Drawable.ConstantState shown = binding.profileImage.getDrawable().getConstantState();
        assertNotEquals(form.getDrawable(R.drawable.placeholder).getConstantState(), shown);
        assertNotEquals(form.getDrawable(R.drawable.customer_profile_placeholder).getConstantState(), shown);

        type(binding.nameInput, "Ned Newman");
        type(binding.emailInput, "ned@shop.example");
        type(binding.mobileInput, "+44 7700 900099");
        type(binding.vehicleNumberInput, "LN22 NED");
        type(binding.passwordInput, "ned123");
        type(binding.confPasswordInput, "ned123");
        type(binding.addressInput, "1 New Street");
        click(binding.saveButton);
        waitUntil(form::isFinishing);

        DataStore.Account ned;
        synchronized (server.store()) {
            ned = server.store().accountByEmail("ned@shop.example");
        }
        assertNotNull(ned);
        assertEquals("Ned Newman", ned.name);
        // The default vehicle item is stored as "bike", and the default Enabled status as 1.
        assertEquals("bike", ned.vehicleType);
        assertEquals("LN22 NED", ned.vehicleNumber);
        assertEquals(1, ned.status);
        assertEquals("ned123", ned.password);
        // RESULT_OK is what makes the home activity reload the list once the result is handed
        // back.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        returnResult(home, form);
        // The new boy is appended, so the reloaded list has four rows with him at position 3.
        waitUntil(() -> !home.isLoaderVisible() && rows(list) == 4);
        assertEquals("Ned Newman", text(row(list, 3).nameText));
        String avatar = list.deliveryBoyList.getDeliveryboyList().get(3).getAvatar();
        // The served avatar must match the cropped file byte for byte, so the upload reaches the
        // server unaltered.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), download(avatar));

        // he has never reported a location: his details open with no marker, and he can be edited
        DeliveryBoyDetailsFragment details = openDetails(home, list, 3);
        assertEquals("Ned Newman", text(((ProfileBinding) details.binding).mboundView3));
        // A one-element array lets the map callback's lambda hand its map out to the waiting test.
        GoogleMap[] map = new GoogleMap[1];
        details.mapView.getMapAsync(ready -> map[0] = ready);
        waitUntil(() -> map[0] != null);
        // He has no location stored, so no marker is placed.
        assertEquals(0, map[0].getMarkers().size());
        click(((ProfileBinding) details.binding).mboundView12);
        ManageDeliveryBoyActivity edit = startedForm(home);
        ManageDeliveryBoyBinding editForm = (ManageDeliveryBoyBinding) edit.binding;
        // The edit form fills its fields from a request, so the test waits for the stored name
        // before typing over it.
        waitUntil(() -> text(editForm.nameInput).equals("Ned Newman"));
        type(editForm.nameInput, "Ned Rider");
        click(editForm.saveButton);
        waitUntil(edit::isFinishing);
        // ned still refers to the account object read from the store earlier, so the saved name is
        // read off it without a new lookup.
        assertEquals("Ned Rider", ned.name);
        // Saving the edit does not give him a location.
        assertNull(ned.latitude);
    }

    @Test
    public void adminEditsADeliveryBoyFromHisDetails() {
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);
        // Row 1 is the boy stored under id "12", the account checked after saving.
        DeliveryBoyDetailsFragment details = openDetails(home, list, 1);
        ProfileBinding profile = (ProfileBinding) details.binding;

        click(profile.mboundView12);
        ManageDeliveryBoyActivity form = startedForm(home);
        ManageDeliveryBoyBinding binding = (ManageDeliveryBoyBinding) form.binding;
        waitUntil(() -> text(binding.nameInput).equals("Ben Biker"));
        // The form loads his stored values: status position 1 (the Enabled item) and vehicle
        // position 1, which the store keeps as "cycle".
        assertEquals(1, binding.statusSpinner.getSelectedItemPosition());
        assertEquals(1, binding.vehicleTypeSpinner.getSelectedItemPosition());
        type(binding.nameInput, "Ben Rider");
        type(binding.mobileInput, "+44 7700 900120");
        // Position 0 is the status stored as 0, as the assertion after saving shows.
        binding.statusSpinner.setSelection(0);
        click(binding.saveButton);
        waitUntil(form::isFinishing);

        DataStore.Account ben = account("12");
        assertEquals("Ben Rider", ben.name);
        assertEquals("+44 7700 900120", ben.mobile);
        assertEquals(0, ben.status);
        assertEquals("cycle", ben.vehicleType);
        // The password fields were left empty, and the stored password is unchanged.
        assertEquals("ben123", ben.password);

        returnResult(home, form);
        // After the result is handed back, the details screen reloads and shows the new name and
        // mobile.
        waitUntil(() -> text(profile.mboundView3).equals("Ben Rider"));
        assertEquals("+44 7700 900120", text(profile.mboundView5));
    }

    @Test
    public void adminDeletesADeliveryBoyAndTheListReloadsWithoutHim() {
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);
        DeliveryBoyDetailsFragment details = openDetails(home, list, 1);
        click(((ProfileBinding) details.binding).mboundView12);
        ManageDeliveryBoyActivity form = startedForm(home);
        waitUntil(() -> form.deliveryBoyDetails != null && form.deliveryBoyDetails.getName() != null);

        // Deleting first shows a confirmation dialog; nothing is sent until its positive button is
        // pressed.
        click(form.binding.deleteButton);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.are_you_sure_you_want_to_delete_delivery_boy),
                text(warning.findViewById(R.id.message_text)));
        click(warning.findViewById(R.id.positive_button));
        waitUntil(form::isFinishing);
        assertNull(account("12"));
        // A delete finishes the form with result code 102, not RESULT_OK, so the home activity can
        // tell a delete from a save.
        assertEquals(102, shadowOf(form).getResultCode());

        returnResult(home, form);
        // Lets 400 ms of the main looper run so the screen changes started by the delete result
        // can finish.
        AppHost.pass(Duration.ofMillis(400));
        // After a delete, the home activity goes back to the list fragment in the main frame and
        // reloads it, leaving two rows and the list's title.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_frame) == list
                && !home.isLoaderVisible() && rows(list) == 2);
        assertEquals("Dan Driver", text(row(list, 0).nameText));
        assertEquals("Sid Sprinter", text(row(list, 1).nameText));
        assertEquals(home.getString(R.string.delivery_boy_list), home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void detailsShowTheProfileAndOneMarkerWhereTheBoyIs() {
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);
        // Row 0 is the seeded boy who has a stored location and a rating.
        DeliveryBoyDetailsFragment details = openDetails(home, list, 0);
        ProfileBinding profile = (ProfileBinding) details.binding;

        assertEquals("Dan Driver", text(profile.mboundView3));
        assertEquals("+44 7700 900011", text(profile.mboundView5));
        assertEquals("dan@shop.example", text(profile.emailView));
        assertEquals("LD19 ABC", text(profile.vehicleNumberView));
        assertEquals(home.getString(R.string.bike), text(profile.vehicleTypeView));
        assertEquals("4.5", text(profile.ratingText));
        // The admin sees the map, while the view bound as mboundView10, which toggles online
        // status in the boy's own settings, is hidden here.
        assertEquals(View.VISIBLE, profile.mapContainer.getVisibility());
        assertEquals(View.GONE, profile.mboundView10.getVisibility());

        GoogleMap[] map = new GoogleMap[1];
        details.mapView.getMapAsync(ready -> map[0] = ready);
        waitUntil(() -> map[0] != null);
        // Exactly one marker, titled with the boy's name and placed at his stored coordinates;
        // 1e-9 allows only floating-point noise.
        assertEquals(1, map[0].getMarkers().size());
        Marker marker = map[0].getMarkers().get(0);
        assertEquals("Dan Driver", marker.getTitle());
        assertEquals(51.5155, marker.getPosition().latitude, 1e-9);
        assertEquals(-0.1426, marker.getPosition().longitude, 1e-9);
    }

    /** A boy whose stored coordinates are empty has his details shown with no marker. */
    @Test
    public void detailsOfABoyWithEmptyCoordinatesShowTheProfileAndNoMarker() {
        // Sets empty strings rather than null, so the details must treat blank coordinates as no
        // location and place no marker.
        synchronized (server.store()) {
            server.store().accounts.get("12").latitude = "";
            server.store().accounts.get("12").longitude = "";
        }
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);
        DeliveryBoyDetailsFragment details = openDetails(home, list, 1);

        assertEquals("Ben Biker", text(((ProfileBinding) details.binding).mboundView3));
        GoogleMap[] map = new GoogleMap[1];
        details.mapView.getMapAsync(ready -> map[0] = ready);
        waitUntil(() -> map[0] != null);
        // The profile still shows, but the map has no marker.
        assertEquals(0, map[0].getMarkers().size());
    }

    @Test
    public void detailsOfABoyWhoIsGoneShowTheServersMessageAndClose() {
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);
        DeliveryBoyOrdersFragment orders = openOrders(home, list, 1);
        // Removed after the orders screen is open, so only the details request finds him missing.
        synchronized (server.store()) {
            server.store().accounts.remove("12");
        }

        click(orders.binding.fab);
        // Waits for the server's not-found message to show as a toast.
        waitUntil(() -> !home.isLoaderVisible() && "The delivery boy was not found.".equals(lastToast()));
        // The orders screen stays in the main frame, and no details fragment is ever added.
        assertEquals(orders, home.getSupportFragmentManager().findFragmentById(R.id.main_frame));
        assertNull(home.getSupportFragmentManager().findFragmentByTag(DeliveryBoyDetailsFragment.class.getSimpleName()));
    }

    /** An error for the details that arrives after the admin went back leaves his orders screen shown. */
    @Test
    public void aDetailsErrorArrivingAfterTheAdminWentBackLeavesHisOrdersShown() {
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);
        DeliveryBoyOrdersFragment orders = openOrders(home, list, 1);
        AppHost.failOnACrash();
        // Holding the endpoint keeps the details request open, and failNext makes its eventual
        // answer a 500 with that message.
        server.hold("api/deliveryboydetails");
        server.failNext("api/deliveryboydetails", 500, "Server busy");

        click(orders.binding.fab);
        // Waits until the request appears in the server's access log, so it is surely in flight
        // when back is pressed.
        waitUntil(() -> server.accessLog().stream().anyMatch(line -> line.contains("api/deliveryboydetails")));
        // Going back before the answer leaves the orders screen shown while the details request is
        // still pending.
        home.onBackPressed();
        AppHost.pass(Duration.ofMillis(400));
        assertNull(home.getSupportFragmentManager().findFragmentByTag(DeliveryBoyDetailsFragment.class.getSimpleName()));
        // Releasing the hold lets the queued failure answer the request that is now stale.
        server.release();

        waitUntil(() -> "Server busy".equals(lastToast()));
        AppHost.pass(Duration.ofMillis(400));
        // The late error still shows its toast but neither navigates away from the orders screen
        // nor finishes the activity.
        assertEquals(orders, home.getSupportFragmentManager().findFragmentById(R.id.main_frame));
        assertFalse(home.isFinishing());
    }

    @Test
    public void deliveryBoyGoesOfflineAndOnlineFromHisSettings() {
        // Signs in as the delivery boy stored under id "11", not as the admin.
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        click(((DrawerNavigationBindingImpl) home.binding).settingsItem);
        // For a delivery boy, settings opens a DeliveryBoyDetailsFragment directly in the main
        // frame.
        DeliveryBoyDetailsFragment settings = (DeliveryBoyDetailsFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.main_frame);
        waitUntil(() -> settings.deliveryBoyDetails != null && !home.isLoaderVisible());
        ProfileBinding profile = (ProfileBinding) settings.binding;
        assertEquals("Dan Driver", text(profile.mboundView3));
        // On his own settings the map and the edit control bound as mboundView12 are hidden.
        assertEquals(View.GONE, profile.mapContainer.getVisibility());
        assertEquals(View.GONE, profile.mboundView12.getVisibility());
        assertEquals(home.getString(R.string.you_are_online), text(profile.mboundView11));

        // mboundView10 toggles his status; mboundView11 shows the resulting online or offline
        // text.
        click(profile.mboundView10);
        waitUntil(() -> !home.isLoaderVisible() && text(profile.mboundView11).equals(home.getString(R.string.you_are_offline)));
        assertFalse(account("11").online);
        // The default of true means that only a stored false makes this pass.
        assertFalse(home.getSharedPreferences("userPreference", Context.MODE_PRIVATE).getBoolean("deliveryBoyOnline", true));

        click(profile.mboundView10);
        waitUntil(() -> !home.isLoaderVisible() && text(profile.mboundView11).equals(home.getString(R.string.you_are_online)));
        assertTrue(account("11").online);
        // The default of false here means that only a stored true makes this pass.
        assertTrue(home.getSharedPreferences("userPreference", Context.MODE_PRIVATE).getBoolean("deliveryBoyOnline", false));
    }

    /** A status answer that arrives after the delivery boy went back from his settings is saved in the app too. */
    @Test
    public void theOnlineStatusAnswerArrivingAfterTheDeliveryBoyLeftHisSettingsIsSavedInTheApp() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        click(((DrawerNavigationBindingImpl) home.binding).settingsItem);
        DeliveryBoyDetailsFragment settings = (DeliveryBoyDetailsFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.main_frame);
        waitUntil(() -> settings.deliveryBoyDetails != null && !home.isLoaderVisible());
        AppHost.failOnACrash();
        // Holds the status-change request so it is still pending when he leaves the settings.
        server.hold("api_deliveryboy/changedeliveryboystatus");

        click(((ProfileBinding) settings.binding).mboundView10);
        waitUntil(() -> server.accessLog().stream().anyMatch(line -> line.contains("changedeliveryboystatus")));
        home.onBackPressed();
        // Back from settings returns to the dashboard, detaching the settings fragment, whose
        // getContext is then null.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DashboardFragment);
        assertNull(settings.getContext());
        server.release();

        // Even with the fragment detached, the answer must write the preference; the default of
        // true means only a stored false passes.
        waitUntil(() -> !home.getSharedPreferences("userPreference", Context.MODE_PRIVATE).getBoolean("deliveryBoyOnline", true));
        assertFalse(account("11").online);
        // The late answer does not finish the home activity.
        assertFalse(home.isFinishing());
    }

    @Test
    public void anOnlineDeliveryBoyWhoLogsOutIsSentToHisSettings() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        // Logging out while online shows a warning instead of signing out at once.
        click(((DrawerNavigationBindingImpl) home.binding).logoutItem);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.online_delivery_boy), text(warning.findViewById(R.id.message_text)));

        // Confirming takes him to his settings, where he can go offline; the activity stays open.
        click(warning.findViewById(R.id.positive_button));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DeliveryBoyDetailsFragment);
        assertFalse(home.isFinishing());
    }

    @Test
    public void theCreateFormChecksItsFieldsAndWantsAPhoto() throws Exception {
        grantStorageAndCamera();
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);
        click(((DeliveryBoyListBinding) list.binding).addButton);
        ManageDeliveryBoyActivity form = startedForm(home);
        ManageDeliveryBoyBinding binding = (ManageDeliveryBoyBinding) form.binding;
        // Counted before any save, so the count can later show that a form missing its photo sends
        // nothing.
        int requests = server.requestLog().size();
        String required = form.getString(R.string.required_field_error);

        // performClick calls the save listener directly.
        binding.saveButton.performClick();
        // Failed validation sets an animation on the name field at once; the errors are read after
        // 10 ms of looper time.
        assertNotNull(binding.nameField.getAnimation());
        AppHost.pass(Duration.ofMillis(10));
        assertEquals(required, String.valueOf(binding.nameField.getError()));
        assertEquals(required, String.valueOf(binding.emailField.getError()));
        assertEquals(required, String.valueOf(binding.mobileField.getError()));
        assertEquals(required, String.valueOf(binding.vehicleNumberField.getError()));
        assertEquals(required, String.valueOf(binding.passwordField.getError()));
        assertEquals(required, String.valueOf(binding.confirmPasswordField.getError()));
        // Focus moves to the first empty required field.
        assertTrue(binding.nameInput.isFocused());

        type(binding.nameInput, "Cy Cyclist");
        type(binding.emailInput, "cy@shop.example");
        type(binding.mobileInput, "+44 7700 900098");
        type(binding.passwordInput, "cy1234");
        type(binding.confPasswordInput, "cy9999");
        // Position 1 is the vehicle item stored as "cycle".
        binding.vehicleTypeSpinner.setSelection(1);
        AppHost.pass(Duration.ofMillis(10));
        click(binding.saveButton);
        // A confirmation that does not match the password gets the mismatch error.
        assertEquals(form.getString(R.string.password_match_issue), String.valueOf(binding.confirmPasswordField.getError()));
        // With the cycle item selected, the empty vehicle number no longer carries a
        // required-field error.
        assertTrue(binding.vehicleNumberField.getError() == null || binding.vehicleNumberField.getError().length() == 0);

        type(binding.confPasswordInput, "cy1234");
        click(binding.saveButton);
        // Valid fields but no photo give a toast, keep the form open and send no request.
        assertEquals(form.getString(R.string.please_add_photo), lastToast());
        assertFalse(form.isFinishing());
        assertEquals(requests, server.requestLog().size());

        pickFromGallery(form, writeImage("cy.png", 20, 20));
        click(binding.saveButton);
        waitUntil(form::isFinishing);
        DataStore.Account cy;
        synchronized (server.store()) {
            cy = server.store().accountByEmail("cy@shop.example");
        }
        assertEquals("cycle", cy.vehicleType);
        // The saved account has an avatar file, so the photo was uploaded with the create request.
        assertFalse(cy.avatarFile.isEmpty());
    }

    @Test
    public void aRejectedSaveShowsTheServersMessageAndKeepsTheForm() throws Exception {
        grantStorageAndCamera();
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);
        click(((DeliveryBoyListBinding) list.binding).addButton);
        ManageDeliveryBoyActivity form = startedForm(home);
        ManageDeliveryBoyBinding binding = (ManageDeliveryBoyBinding) form.binding;
        pickFromGallery(form, writeImage("dup.png", 20, 20));
        type(binding.nameInput, "Dan Again");
        // This email already belongs to a seeded boy, so the server rejects the create.
        type(binding.emailInput, "dan@shop.example");
        type(binding.mobileInput, "+44 7700 900097");
        type(binding.vehicleNumberInput, "LX1");
        type(binding.passwordInput, "pw1234");
        type(binding.confPasswordInput, "pw1234");

        click(binding.saveButton);
        // The progress bar is hidden again once the server's answer has been handled and its
        // message shown.
        waitUntil(() -> binding.progressBar.getVisibility() == View.GONE && lastToast() != null);
        assertEquals("An account with this email already exists.", lastToast());
        assertFalse(form.isFinishing());
        // The existing account with that email is left unchanged.
        assertEquals("Dan Driver", account("11").name);
    }

    @Test
    public void aPermissionGrantOpensThePickerThatAskedForIt() throws Exception {
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);
        click(((DeliveryBoyListBinding) list.binding).addButton);
        ManageDeliveryBoyActivity form = startedForm(home);
        int granted = android.content.pm.PackageManager.PERMISSION_GRANTED;

        click(form.binding.profileImage);
        // No permissions were granted, so choosing the library asks for storage permission instead
        // of starting the picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric does not call back on its own, so the permission answer is delivered by hand
        // with the request code that was asked.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted});
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        click(form.binding.profileImage);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        asked = shadowOf(form).getLastRequestedPermission();
        // The camera choice asks for two permissions, with CAMERA second, so the answer carries
        // two grants.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, granted});
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The camera writes its photo where EXTRA_OUTPUT points and returns no data.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the shot through the content resolver to the URI the camera intent carries,
        // standing in for the camera app.
        try (java.io.OutputStream out = form.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(writeImage("shot.png", 24, 48).toPath()));
        }
        // A null data intent is what the form gets back from the camera, and it must read the
        // photo from EXTRA_OUTPUT.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        File cropped = crop(form);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), bounds);
        // The 24 by 48 shot comes back as a 24 by 24 crop.
        assertEquals(24, bounds.outWidth);
        assertEquals(24, bounds.outHeight);
    }

    @Test
    public void theListPagesOnScrollAndARefreshShowsTheEmptyState() {
        synchronized (server.store()) {
            // With pages of 2, the three seeded boys span two pages.
            server.store().deliveryBoyPageSize = 2;
        }
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);
        assertEquals(2, rows(list));

        // Scrolling the list asks for the next page, which adds the third boy.
        list.binding.list.smoothScrollBy(0, 50);
        waitUntil(() -> !home.isLoaderVisible() && rows(list) == 3);
        assertEquals("Sid Sprinter", text(row(list, 2).nameText));

        synchronized (server.store()) {
            // Removes every delivery boy from the store, so the refreshed first page is empty.
            server.store().accounts.values().removeIf(DataStore.Account::isDeliveryBoy);
        }
        // Calls the refresh listener directly, as a swipe-to-refresh would.
        new DeliveryBoyListRefreshListener(list).onRefresh();
        // An empty first page puts an EmptyStateFragment in the list layout.
        waitUntil(() -> !home.isLoaderVisible()
                && home.getSupportFragmentManager().findFragmentById(R.id.delivery_boy_list_layout) instanceof EmptyStateFragment);
    }

    /** A later page that fails shows the error and is asked for again on the next scroll. */
    @Test
    public void aFailedLaterPageShowsTheErrorAndTheNextScrollAsksForItAgain() {
        synchronized (server.store()) {
            server.store().deliveryBoyPageSize = 2;
        }
        HomeActivity home = signInAdmin();
        DeliveryBoyListFragment list = openList(home);
        assertEquals(2, rows(list));
        // Only the next list request fails, with a 500 and that message.
        server.failNext("api_admin/getdeliveryboylist", 500, "Server busy");

        list.binding.list.smoothScrollBy(0, 50);
        waitUntil(() -> !home.isLoaderVisible() && "Server busy".equals(lastToast()));
        // The failed page adds no rows.
        assertEquals(2, rows(list));

        // The next scroll asks for the same page again, since the failure did not move the page
        // number on.
        list.binding.list.smoothScrollBy(0, 50);
        waitUntil(() -> !home.isLoaderVisible() && rows(list) == 3);
        assertEquals("Sid Sprinter", text(row(list, 2).nameText));
        // Exactly two requests for page 2, the failed one and the retry; the trailing "&" keeps
        // page numbers such as 20 from matching.
        assertEquals(2, server.accessLog().stream()
                .filter(line -> line.contains("api_admin/getdeliveryboylist") && line.contains("pageNumber=2&")).count());
    }

    @Test
    public void aSellerSeesAndCreatesOnlyHisOwnDeliveryBoys() throws Exception {
        grantStorageAndCamera();
        HomeActivity home = (HomeActivity) AppHost.signIn("seller@shop.example", "seller123");
        DeliveryBoyListFragment list = openList(home);
        // The seller's list holds only the one boy tied to him.
        assertEquals(1, rows(list));
        assertEquals("Sid Sprinter", text(row(list, 0).nameText));

        click(((DeliveryBoyListBinding) list.binding).addButton);
        ManageDeliveryBoyActivity form = startedForm(home);
        ManageDeliveryBoyBinding binding = (ManageDeliveryBoyBinding) form.binding;
        pickFromGallery(form, writeImage("sam.png", 20, 20));
        type(binding.nameInput, "Sam Seller-Boy");
        type(binding.emailInput, "sam@shop.example");
        type(binding.mobileInput, "+44 7700 900096");
        type(binding.vehicleNumberInput, "LS1");
        type(binding.passwordInput, "sam123");
        type(binding.confPasswordInput, "sam123");
        click(binding.saveButton);
        waitUntil(form::isFinishing);
        DataStore.Account sam;
        synchronized (server.store()) {
            sam = server.store().accountByEmail("sam@shop.example");
        }
        // The created account's ownerId must be "5", not that of any other account.
        assertEquals("5", sam.ownerId);

        returnResult(home, form);
        // After the result, his list grows to two rows with the new boy last.
        waitUntil(() -> !home.isLoaderVisible() && rows(list) == 2);
        assertEquals("Sam Seller-Boy", text(row(list, 1).nameText));
    }
}

package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import com.google.mlkit.common.internal.MlKitInitProvider;
import java.time.Duration;
import model.Barcode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;
import scanning.BarcodeListener;
import zuper.features.shared.barcodescanner.CodeScannerActivity;

/** Five taps on the user page's divider open the code scanner; a scanned sign-in code signs the user in. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** The user page's five taps open the scanner; the user lets it use the camera, and the code it reads signs in. */
    @Test
    public void scannedCodeSignsIn() throws Exception {
        flow.startBackend();
        backCamera();
        // ML Kit's start-up provider, which the device runs as the app's process starts.
        Robolectric.setupContentProvider(MlKitInitProvider.class, "com.selronia.android.manager.mlkitinitprovider");
        Activity login = flow.toUserPage();
        for (int i = 0; i < 5; i++) {
            StartFlow.tap(StartFlow.view(login, StartFlow.id("divider")));
        }
        ShadowActivity.IntentForResult scan = shadowOf(login).getNextStartedActivityForResult();
        Activity scanner = flow.next(login);
        assertEquals(CodeScannerActivity.class, scanner.getClass());
        // The user allows the camera when the scanner asks.
        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA);
        scanner.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        StartFlow.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return ReflectionHelpers.getField(scanner, "camera") != null;
        });
        // The code another signed-in device shows (its session token), as the scanner's reader reports it.
        String token = flow.token("admin@demo.example", "admin123");
        BarcodeListener reader = ReflectionHelpers.getField(ReflectionHelpers.getField(scanner, "barcodeProcessor"), "listener");
        reader.onBarcodeScanned(new Barcode(token));
        assertTrue(scanner.isFinishing());
        shadowOf(login).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The next screen (a permission request, started without a component, may come before it).
        android.content.Intent[] sync = new android.content.Intent[1];
        StartFlow.waitFor(() -> {
            for (android.content.Intent i = shadowOf(login).getNextStartedActivity(); i != null && sync[0] == null; i = shadowOf(login).getNextStartedActivity()) {
                sync[0] = i.getComponent() != null ? i : null;
            }
            return sync[0] != null;
        });
        assertEquals("zuper.features.auth.configurationsync.ConfigurationSyncActivity", sync[0].getComponent().getClassName());
    }

    /** The device's back camera, as the camera service lists it. */
    private void backCamera() throws Exception {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        // The formats as the camera's HAL lists them (JPEG as its BLOB format, 0x21), in a size within this small screen.
        for (int format : new int[] {ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21}) {
            sizes.addOutputSize(format, new Size(320, 240));
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        shadowOf((CameraManager) flow.app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
        shadowOf(flow.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** A scanned code that is no sign-in code is refused. */
    @Test
    public void otherCodeIsRefused() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();
        for (int i = 0; i < 5; i++) {
            StartFlow.tap(StartFlow.view(login, StartFlow.id("divider")));
        }
        ShadowActivity.IntentForResult scan = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_CODE", "4006381333931"));
        assertEquals(StartFlow.text("invalidQrCode"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}

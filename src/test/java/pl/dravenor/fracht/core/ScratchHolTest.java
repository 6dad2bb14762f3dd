package pl.dravenor.fracht.core;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.dravenor.fracht.stub.WebServicesStub;

@RunWith(RobolectricTestRunner.class)
public class ScratchHolTest {
    static WebServicesStub services;

    @BeforeClass
    public static void start() throws Exception {
        services = WebServicesStub.start(0);
        System.setProperty("fracht.services.url", services.getUrl());
    }

    @AfterClass
    public static void stop() {
        services.stop();
    }

    static void settle() { for (int i = 0; i < 10; i++) { AppDriver.idle(); try { Thread.sleep(50);} catch (Exception e) {} } }

    @Test
    public void run() {
        AppCompatActivity activity = AppDriver.launch().get();
        AppDriver.openSection(activity, R.string.nav_world_holiday);
        View root = activity.findViewById(R.id.fragment_container);
        settle();
        System.out.println("S1 " + AppDriver.visibleTexts(root));
        Spinner month = root.findViewById(R.id.month_spinner);
        month.setSelection(9);
        settle();
        System.out.println("S2 " + AppDriver.visibleTexts(root));
        Spinner year = root.findViewById(R.id.year_spinner);
        year.setSelection(3);
        settle();
        System.out.println("S3 " + AppDriver.visibleTexts(root));
        AppDriver.findText(root, "Annually").performClick();
        settle();
        System.out.println("S4 " + AppDriver.visibleTexts(root));
        root.findViewById(R.id.country_spinner).performClick();
        settle();
        DialogFragment dlg = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CountryDialog");
        View dv = dlg.getDialog().getWindow().getDecorView();
        System.out.println("S5 " + AppDriver.visibleTexts(dv));
        ((EditText) dv.findViewById(R.id.serachCurrency)).setText("pol");
        settle();
        System.out.println("S6 " + AppDriver.visibleTexts(dv));
        AppDriver.findText(dv, "Poland").performClick();
        ((View) AppDriver.findText(dv, "Poland").getParent()).performClick();
        settle();
        System.out.println("S7 " + AppDriver.visibleTexts(root));
        AppDriver.findText(root, "Monthly").performClick();
        settle();
        System.out.println("S8 " + AppDriver.visibleTexts(root));
        month.setSelection(1);
        settle();
        System.out.println("S9 " + AppDriver.visibleTexts(root));
    }
}

package me.com.bravono.v3.reportanissue;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import kotlin.Pair;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueAction;
import me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueActivity;
import me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueViewmodel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A second tap on an attached photo's remove button, after the first removed it, changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class ReportIssuePhotoRemovalTest {

    @Test
    public void aSecondRemoveTapOnTheSamePhotoIsIgnored() throws Exception {
        JobTestSupport.stub();
        ReportAnIssueViewmodel form = Robolectric.buildActivity(ReportAnIssueActivity.class).setup().get().getViewModel();
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        form.onAction(new ReportIssueAction.SetBitmapAndFile(new Pair<>(photo, null)));

        form.onAction(new ReportIssueAction.OnRemoveImageClicked(photo));
        form.onAction(new ReportIssueAction.OnRemoveImageClicked(photo));
        assertTrue(form.getImageListFlow().getValue().isEmpty());
    }
}

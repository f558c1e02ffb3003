package me.com.bravono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.button.MaterialButton;

import me.com.bravono.databinding.RelativeListBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource package that the build writes with aapt loads, with the libraries' R classes. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesBuildTest {

    @Test
    public void appAndMaterialResourcesResolve() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("Passenger", context.getString(R.string.app_name));
        MaterialButton button = new MaterialButton(new ContextThemeWrapper(context, R.style.AppTheme));
        assertTrue(button.getCornerRadius() >= 0);
        assertEquals(com.google.android.material.R.attr.cornerRadius, R.attr.cornerRadius);
    }

    @Test
    public void dataBindingLayoutInflatesThroughItsMapper() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        RelativeListBinding binding = RelativeListBinding.inflate(LayoutInflater.from(context));
        assertNotNull(binding.rootLayout);
        assertNotNull(binding.recyclerView);
        assertNotNull(binding.includedBinding);
    }
}

/*
 * Checks under Robolectric that the app's data binding component is the default one, and that a
 * catalog row turns an HTML-marked category name into styled title text once the row's binding has
 * run.
 */
package com.syrato.museumibeacon.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.utils.binding.AppDataBindingComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingComponentTest {

    @Test
    public void aCatalogRowRendersItsHtmlNameThroughTheAppsDefaultComponent() {
        // MuseumApp.onCreate has set the app's component as the default one.
        assertTrue(DataBindingUtil.getDefaultComponent() instanceof AppDataBindingComponent);

        // The row is inflated without a parent from the test application, so its bindings go
        // through whatever default component is set when the assertion above passes.
        CatalogRowBinding binding = CatalogRowBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        CategoryEntity catalog = new CategoryEntity();
        catalog.setName("<b>Paintings</b> &amp; prints");
        binding.setCatalog(catalog);
        // executePendingBindings runs the bindings now; without it the title would still hold the
        // layout's own text when it is read.
        binding.executePendingBindings();

        CharSequence title = binding.catalogRowTitle.getText();
        // The tags drop out and "&amp;" decodes to "&", which leaves the 18-character plain text
        // "Paintings & prints".
        assertEquals("Paintings & prints", title.toString());
        StyleSpan[] bold = ((Spanned) title).getSpans(0, title.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        // The single bold span covers exactly the characters the b tag wrapped, from 0 to 9
        // ("Paintings").
        assertEquals("Paintings", title.subSequence(((Spanned) title).getSpanStart(bold[0]), ((Spanned) title).getSpanEnd(bold[0])).toString());
    }
}

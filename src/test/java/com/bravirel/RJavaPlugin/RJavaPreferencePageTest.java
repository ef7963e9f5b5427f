/*
 * Tests the preference page by loading it through the workbench preference manager, building its
 * controls on a new shell and walking the widget tree to collect label texts, text fields and the
 * Apply button. Tests drive fields by setting text and firing focus-out, press Apply by firing a
 * selection event, then check the preference store, page validity and the JDT user library entry.
 */
package com.bravirel.RJavaPlugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The preference page as the workbench's preference registry creates it. */
public class RJavaPreferencePageTest {

	private RJavaPreferencePage page;
	private final List<String> labels = new ArrayList<>();
	private final List<Text> fields = new ArrayList<>();
	private Button apply;

	@BeforeEach
	void open() {
		// If no page is registered under this id, find returns null and createPage fails before
		// any test runs.
		IPreferenceNode node = PlatformUI.getWorkbench().getPreferenceManager().find("com.bravirel.RJavaPlugin.page");
		node.createPage();
		page = (RJavaPreferencePage) node.getPage();
		page.createControl(new Shell());
		collect(page.getControl());
	}

	/**
	 * Depth-first traversal keeps fields in creation order, so index 0 is checked against
	 * JRI_DLL_DIR, 1 is the jars field and 2 the third directory field.
	 */
	private void collect(Control control) {
		if (control instanceof Label) labels.add(((Label) control).getText());
		if (control instanceof Text) fields.add((Text) control);
		if (control instanceof Button && "&Apply".equals(((Button) control).getText())) apply = (Button) control;
		if (control instanceof Composite) for (Control child : ((Composite) control).getChildren()) collect(child);
	}

	/** Types into a field and leaves it, as a user does. */
	private void type(int field, String value) {
		fields.get(field).setText(value);
		// Setting text alone fires no focus event, so the focus-out listeners are triggered
		// explicitly.
		fields.get(field).notifyListeners(SWT.FocusOut, new Event());
	}

	private void apply() {
		apply.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	void pageShowsFourDirectoryFields() {
		assertTrue(labels.containsAll(List.of("Path To JRI DLL Dir", "Path To JRI JARS", "Path To R DLL Dir", "Path To JVM DLL Dir")), labels.toString());
		assertEquals(4, fields.size());
	}

	@Test
	void appliedPathIsStoredAndMissingFolderIsRefused() throws Exception {
		String dir = Files.createTempDirectory("jri").toString();
		type(0, dir);
		apply();
		assertEquals(dir, Activator.getDefault().getPreferenceStore().getString(RJavaConstants.JRI_DLL_DIR));
		type(2, dir + "/missing");
		assertFalse(page.isValid());
		assertNotNull(page.getErrorMessage());
	}

	@Test
	void applyRegistersJriJarsAsUserLibrary() throws Exception {
		// Each run uses a fresh directory and expects exactly three archives, so re-applying must
		// replace the library's entries rather than add to them; the third run uses performOk
		// instead of Apply.
		for (int run = 0; run < 3; run++) {
			String dir = Files.createTempDirectory("jars").toString();
			type(1, dir);
			if (run < 2) apply(); else page.performOk();
			String library = InstanceScope.INSTANCE.getNode(JavaCore.PLUGIN_ID).get("org.eclipse.jdt.core.userLibrary.JRI_DIR", "");
			// Splitting on "<archive " yields one more piece than there are occurrences, hence the
			// minus one.
			assertEquals(3, library.split("<archive ").length - 1, library);
			for (String jar : List.of("JRI.jar", "REngine.jar", "JRIEngine.jar"))
				assertTrue(library.contains('"' + dir + File.separator + jar + '"'), library);
		}
	}
}

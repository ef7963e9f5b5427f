/*
 * Edits four directory settings in the plugin's preference store, keyed by the RJavaConstants
 * names, through a grid of directory field editors under a description label. When the user
 * presses OK, the values are saved first and the saved jar directory is then read back to redefine
 * the workspace "JRI_DIR" user library as three jars in that directory.
 */
package com.bravirel.RJavaPlugin;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.ClasspathContainerInitializer;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * 
 * Our Preference Page
 * 
 */
@SuppressWarnings("nls")
public class RJavaPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * Constructor
	 */
	public RJavaPreferencePage() {
		// GRID lays each DirectoryFieldEditor out as label, text field and Browse button in
		// columns.
		super(GRID);
	}

	public void init(IWorkbench workbench) {
		// The store must be set before the field editors load or save values, or they have nowhere
		// to read from.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription("R-Java Integration Preferences");
	}

	@Override
	protected void createFieldEditors() {
		Label descLbl = createDescriptionLabel(getFieldEditorParent());
		descLbl.setText("Check http://www.rjava-docs.example/RJava-Eclipse-Plugin/ for an explaination "
				+ "of the paths required");
		// Spans three columns so the label stretches across a full editor row of label, text and
		// button.
		descLbl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));

		addField(new DirectoryFieldEditor(RJavaConstants.JRI_DLL_DIR, 
				"Path To JRI DLL Dir", getFieldEditorParent()));
		
		addField(new DirectoryFieldEditor(RJavaConstants.JRI_JAR_DIR, 
				"Path To JRI JARS", getFieldEditorParent()));
		
		addField(new DirectoryFieldEditor(RJavaConstants.R_DLL_DIR, 
				"Path To R DLL Dir", getFieldEditorParent()));
		
		addField(new DirectoryFieldEditor(RJavaConstants.JVM_DLL_DIR, 
				"Path To JVM DLL Dir", getFieldEditorParent()));
		
		// Called after every editor is added so the grid's column count fits the widest editor.
		adjustGridLayout();
	}

	@Override
	public void applyData(Object data) {
		super.applyData(data);
		
	}

	/**
	 * Registers the JRI jars from the configured jar directory as the
	 * "JRI_DIR" user library.
	 */
	@Override
	public boolean performOk() {
		// Its result is returned unchanged even if the library update below fails.
		boolean ok = super.performOk();
				
		try {
			// Read only after super.performOk() has written the field values, so this sees the
			// path just entered.
			final String jri_dir= getPreferenceStore().getString(RJavaConstants.JRI_JAR_DIR);
	    final ClasspathContainerInitializer containerInitializer =
	      JavaCore.getClasspathContainerInitializer(JavaCore.USER_LIBRARY_CONTAINER_ID);
	    final IPath containerPath =
	      new Path(JavaCore.USER_LIBRARY_CONTAINER_ID).append("JRI_DIR"); //$NON-NLS-1$
	    // No project is passed, so the update applies to the workspace-wide user library.
	    containerInitializer.requestClasspathContainerUpdate(containerPath, null, 
	      new IClasspathContainer() {
	        public IPath getPath() { return new Path(JavaCore.USER_LIBRARY_CONTAINER_ID).append("JRI_DIR"); }
	        public int getKind() { return IClasspathContainer.K_APPLICATION; }
	        public String getDescription() { return "JRI_DIR"; }
	        public IClasspathEntry[] getClasspathEntries() {
	        	// With jri_dir "/opt/jri" this yields "/opt/jri/JRI.jar", "/opt/jri/REngine.jar"
	        	// and "/opt/jri/JRIEngine.jar", with no source attachments.
	        	return new IClasspathEntry[] { JavaCore.newLibraryEntry(new Path(jri_dir + File.separator + "JRI.jar"),null,null),
	        			JavaCore.newLibraryEntry(new Path(jri_dir + File.separator + "REngine.jar"),null,null),
	        			JavaCore.newLibraryEntry(new Path(jri_dir + File.separator + "JRIEngine.jar"),null,null)};
	          }
	      });
		} catch (CoreException e) {
			// A failure is only printed, and the page still closes with the saved preferences.
			e.printStackTrace();
		}
		return ok;
	}

	
}

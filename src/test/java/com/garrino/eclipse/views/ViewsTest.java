/*
 * Opens each view listed in VIEWS through the workbench page and checks the engine commands it
 * sends. Each view must create its form, fill a container whose wid the fill command names, and
 * send exactly one destroy per hide, also after being reopened. Further tests check that the
 * output view passes resizes on and that ViewListener follows only its own part id. The last test
 * checks that ResourceDecorator picks an image from a file's extension and problem markers.
 */
package com.garrino.eclipse.views;

import static com.garrino.eclipse.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.garrino.core.IHaveWid;
import com.garrino.eclipse.GarriNoPlugin;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/**
 * The eight views as Show View opens them, their listener, and the resource decorator.
 */
public class ViewsTest {

    /** View class, the form its container asks for, the command that fills it, its Slick-C form. */
    private static final String[][] VIEWS = {
        {"GarriNoOutputView", "ctlEclipseOutputForm", "eclipse_createOutput", GarriNoOutputView.SLICKC_FORM},
        {"GarriNoSearchOutputView", "ctlEclipseSearchOutputForm", "eclipse_createSearchOutput",
            GarriNoSearchOutputView.SLICKC_FORM},
        {"GarriNoReferencesOutputView", "ctlEclipseReferencesOutputForm", "eclipse_createReferencesOutput",
            GarriNoReferencesOutputView.SLICKC_FORM},
        {"GarriNoSymbolOutputView", "ctlEclipseSymbolOutputForm", "eclipse_createSymbolOutput",
            GarriNoSymbolOutputView.SLICKC_FORM},
        {"GarriNoClassView", "ctlEclipseClassForm", "eclipse_createClass", GarriNoClassView.SLICKC_FORM},
        {"GarriNoClassBrowserView", "ctlEclipseClassBrowserForm", "eclipse_createClassBrowser",
            GarriNoClassBrowserView.SLICKC_FORM},
        {"GarriNoFTPClientView", "ctlEclipseFTPClientForm", "eclipse_createFTPClient",
            GarriNoFTPClientView.SLICKC_FORM},
        {"GarriNoFTPOpenView", "ctlEclipseFTPOpenForm", "eclipse_createFTPOpen", GarriNoFTPOpenView.SLICKC_FORM},
    };

    @Test
    public void eachViewHostsItsEngineFormUntilClosed() throws Exception {
        for (String[] v : VIEWS) {
            int m = mark();
            IViewPart view = page().showView("com.garrino.eclipse.views." + v[0]);
            List<String> lines = commands(m);
            // The first line creates the container form; the second is the fill command, whose
            // last word is the container's wid.
            assertTrue(lines.get(0).startsWith("0 eclipse_create_form " + v[1] + " "), v[0]);
            assertTrue(lines.get(1).matches("0 " + v[2] + " \\d+"), v[0]);
            int container = Integer.parseInt(lines.get(1).substring(lines.get(1).lastIndexOf(' ') + 1));
            if (view instanceof IHaveWid) {
                // A view exposing a wid must hold the next id after its container, e.g. container
                // 4 gives view wid 5.
                assertEquals(container + 1, ((IHaveWid) view).getwid(), v[0]);
            }
            for (int round = 0; round < 2; round++) { // a reopened view tells the engine once
                m = mark();
                page().hideView(view);
                // Each hide sends exactly one destroy that names the view's Slick-C form.
                assertEquals(1, Collections.frequency(commands(m), "0 eclipse_destroy_view " + v[3]), v[0]);
                view = page().showView("com.garrino.eclipse.views." + v[0]);
            }
            // The view is left closed before the next entry is opened.
            page().hideView(view);
        }
    }

    @Test
    public void theOutputViewPassesResizesOn() throws Exception {
        GarriNoOutputView view = (GarriNoOutputView) page().showView(GarriNoOutputView.VIEW_NAME);
        int m = mark();
        // The width changes by 7 so the size really differs; exactly one resize command naming the
        // container's wid must follow.
        view._outputContainer.setSize(view._outputContainer.getSize().x + 7, 50);
        assertEquals(List.of("0 eclipse_resizeOutput " + view._outputContainer.getwid()), commands(m));
        page().hideView(view);
    }

    private static IWorkbenchPartReference ref(String id) {
        // The proxy answers every method with the id, so `getId` works, and any method that
        // returns something other than a String would fail.
        return (IWorkbenchPartReference) Proxy.newProxyInstance(ViewsTest.class.getClassLoader(),
                new Class<?>[] {IWorkbenchPartReference.class}, (p, method, args) -> id);
    }

    @Test
    public void theListenerTracksItsOwnViewShowing() {
        // The listener is given the part id it watches and the form name it names when destroyed.
        ViewListener listener = new ViewListener("mine", "_form");
        listener.partVisible(ref("mine"));
        assertTrue(listener.isActive());
        // Events for another id are ignored, and activation or deactivation of its own part leaves
        // it active.
        listener.partHidden(ref("other"));
        listener.partActivated(ref("mine"));
        listener.partDeactivated(ref("mine"));
        assertTrue(listener.isActive());
        listener.partHidden(ref("mine"));
        assertFalse(listener.isActive());
        // Being brought to the top makes the part active again after a hide.
        listener.partBroughtToTop(ref("mine"));
        assertTrue(listener.isActive());
        int m = mark();
        listener.partClosed(ref("other"));
        assertTrue(listener.isActive());
        // Only closing its own part deactivates it and sends the destroy for the form given to the
        // constructor.
        listener.partClosed(ref("mine"));
        assertFalse(listener.isActive());
        assertEquals(List.of("0 eclipse_destroy_view _form"), commands(m));
    }

    private static IFile marked(String name, String type, int severity) throws Exception {
        IFile f = file(name, "x");
        // Markers from earlier runs are removed first; a negative severity leaves the file with no
        // marker.
        f.deleteMarkers(null, true, IResource.DEPTH_ZERO);
        if (severity >= 0) {
            f.createMarker(type).setAttribute(IMarker.SEVERITY, severity);
        }
        return f;
    }

    @Test
    public void theDecoratorMarksGarriNoFilesByTheirProblems() throws Exception {
        GarriNoPlugin plugin = GarriNoPlugin.getDefault();
        ResourceDecorator decorator = new ResourceDecorator();
        Image given = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FILE);
        String cdt = "org.eclipse.cdt.core.problem";
        String jdt = "org.eclipse.jdt.core.problem";
        // A Java file with a JDT error gets the error image, but with only a CDT marker it gets
        // the normal image, so the marker type matters. A C file reflects its CDT warning or, with
        // no marker, the normal image. Text files, files without an extension and projects keep
        // the image they were given.
        assertSame(plugin.getImage(GarriNoPlugin.ERROR_IMAGE),
                decorator.decorateImage(given, marked("D.java", jdt, IMarker.SEVERITY_ERROR)));
        assertSame(plugin.getImage(GarriNoPlugin.NORMAL_IMAGE),
                decorator.decorateImage(given, marked("E.java", cdt, IMarker.SEVERITY_ERROR)));
        assertSame(plugin.getImage(GarriNoPlugin.WARNING_IMAGE),
                decorator.decorateImage(given, marked("d.c", cdt, IMarker.SEVERITY_WARNING)));
        assertSame(plugin.getImage(GarriNoPlugin.NORMAL_IMAGE),
                decorator.decorateImage(given, marked("n.c", cdt, -1)));
        assertSame(given, decorator.decorateImage(given, marked("d.txt", cdt, IMarker.SEVERITY_ERROR)));
        assertSame(given, decorator.decorateImage(given, marked("README", cdt, IMarker.SEVERITY_ERROR)));
        assertSame(given, decorator.decorateImage(given, project("garrino-test")));
    }
}

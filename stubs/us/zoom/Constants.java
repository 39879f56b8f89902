// Stand-in for us.zoom.Constants (Zoom Meeting SDK): the SDK's constants interface; the project uses none of them.
package us.zoom;

public interface Constants {
}

// Stand-in for FilePicker's SortingTypes (droidninja.filepicker, not served): how the document list is ordered.
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    name, none
}

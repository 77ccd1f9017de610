/*
 * Callback taking two int indices and the new checked state.
 */
package elledor.zsw.supermarket.entitys;

public interface checkChangeListener {

    void change(int groupId, int ChildId, boolean isChecked);
}

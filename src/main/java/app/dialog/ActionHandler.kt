package app.dialog

/**
 * The one action of a dialog's binding (FragmentCustomDialogImageViewBindingImpl calls it for both of its clicks).
 */
interface ActionHandler {
    fun onAction()
}

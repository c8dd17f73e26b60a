package nav

/**
 * A screen whose toolbar navigation button goes back.
 */
abstract class BackActivity : BaseActivity() {

    override fun setupToolbar() {
        getToolbar()?.setNavigationOnClickListener(BackPressListener(this))
    }
}

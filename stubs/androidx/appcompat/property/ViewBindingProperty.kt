// Stand-in for the view-binding property delegate library (kirich1409 ViewBindingPropertyDelegate,
// shipped in the app under androidx.appcompat.property; not served): binds on first read, keeps the
// binding until the owner's view lifecycle is destroyed.
package androidx.appcompat.property

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class LifecycleViewBindingProperty<in R : Any, out T>(
    private val viewBinder: (R) -> T
) : ReadOnlyProperty<R, T> {

    private var viewBinding: T? = null

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        viewBinding?.let { return it }
        val binding = viewBinder(thisRef)
        val lifecycle = getLifecycleOwner(thisRef).lifecycle
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                viewBinding = null
            }
        })
        viewBinding = binding
        return binding
    }
}

class ActivityViewBindingProperty<in A : ComponentActivity, out T>(
    viewBinder: (A) -> T
) : LifecycleViewBindingProperty<A, T>(viewBinder) {
    override fun getLifecycleOwner(thisRef: A): LifecycleOwner = thisRef
}

class FragmentViewBindingProperty<in F : Fragment, out T>(
    viewBinder: (F) -> T
) : LifecycleViewBindingProperty<F, T>(viewBinder) {
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner = thisRef.viewLifecycleOwner
}

/** Binds the activity's content view (the first child of android.R.id.content). */
fun <A : ComponentActivity, T> A.viewBinding(vbFactory: (View) -> T): ActivityViewBindingProperty<A, T> =
    ActivityViewBindingProperty { activity: A ->
        vbFactory((activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
    }

/** Binds the fragment's view. */
fun <F : Fragment, T> F.viewBindingFragment(vbFactory: (View) -> T): FragmentViewBindingProperty<F, T> =
    FragmentViewBindingProperty { fragment: F -> vbFactory(fragment.requireView()) }

package kotlinx.android.synthetic.main.fragment_filter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.white.border.photo.R

// View accessors for R.layout.fragment_filter, read from the fragment's view.
val Fragment.recycler_filter: RecyclerView get() = view?.findViewById<RecyclerView>(R.id.recycler_filter)!!

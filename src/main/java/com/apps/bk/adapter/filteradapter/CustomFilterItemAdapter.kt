/*
 * Shows one filter group as a RecyclerView list whose first row is a search field and whose other
 * rows are checkboxes for the entries in searchList. Text typed in the search field goes to
 * onClickListener.onSearch, and toggled checkboxes go to onCheckClick. Keys passed to search() go
 * through the debounced searchPipe, which filters childItemList off the main thread and then swaps
 * searchList and redraws on the main thread. The view holders reach the listener only through weak
 * references, and the RxJava subscription is held in compositeDisposable.
 */
package com.apps.bk.adapter.filteradapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.apps.rdpl_apps_arvind.R
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity
import com.apps.rdpl_apps_arvind.model.Filter.FilterGroupDataModel
import com.apps.rdpl_apps_arvind.model.Filter.FilterItemData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.item_custom_filter_item.view.*
import kotlinx.android.synthetic.main.item_filter_search.view.*

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class CustomFilterItemAdapter(
    private val groupItem: FilterGroupDataModel,
    internal val childItemList: List<FilterItemData>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes: getItemViewType gives position 0 the search layout and every other position
     * the checkbox layout.
     */
    private var TYPE_SEARCH_VIEW: Int = 0
    private val TYPE_ITEM_VIEW: Int = 1

    /**
     * Starts as the full list and is replaced by each filtered result; item rows read it at
     * position - 1 because row 0 is the search field.
     */
    var searchList: List<FilterItemData> = childItemList
    val compositeDisposable = CompositeDisposable()
    /**
     * Each key restarts the 250 ms debounce, so only the last key of a burst of typing is
     * filtered.
     */
    val searchPipe: PublishSubject<String> = PublishSubject.create<String>()

    init {
        // Debounced search: filters the items by name (case-insensitive) and refreshes on the main thread
        compositeDisposable.add(
            searchPipe
                .debounce(250L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribeWith(object : DisposableObserver<String>() {
                    override fun onNext(key: String) {
                        val filtered = childItemList.filter {
                            // The match ignores case, so key "ab" matches "CAB", and an empty key
                            // keeps every item.
                            it.name!!.contains(key, true)
                        }
                        // The new list and notifyDataSetChanged have to be applied on the main
                        // thread, so they are posted there from the computation thread.
                        AndroidSchedulers.mainThread().scheduleDirect {
                            this@CustomFilterItemAdapter.searchList = filtered
                            notifyDataSetChanged()
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }

                })
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == TYPE_SEARCH_VIEW) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_filter_search, parent, false)
            return SearchViewHolder(view, WeakReference<FilterGroupDataModel>(groupItem), WeakReference(onClickListener))
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_custom_filter_item, parent, false)
            return ItemViewHolder(view, WeakReference(onClickListener))
        }
    }

    /**
     * Counts the search row plus the items, capped at 50 rows: 10 items give 11 rows, while 60
     * items give 50 rows, which is the search row and the first 49 items.
     */
    override fun getItemCount(): Int = if (searchList.size < 50) searchList.size + 1 else 50

    override fun getItemViewType(position: Int): Int =
        if (position == 0) {
            TYPE_SEARCH_VIEW
        } else {
            TYPE_ITEM_VIEW
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchViewHolder) {
            holder.onBind()
        } else {
            (holder as ItemViewHolder).onBind(position - 1, groupItem, searchList[position - 1])
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is SearchViewHolder) {
            // Removes the watcher saved in the tag so a reused search view does not keep calling
            // onSearch from an earlier bind.
            holder.itemView.etSearch.removeTextChangedListener(holder.itemView.etSearch.tag as TextWatcher)
        } else {
            (holder as ItemViewHolder).itemView.cbItem.setOnCheckedChangeListener(null)
            holder.itemView.cbItem.isChecked = false
        }
    }


    /**
     * Sends the key into the debounced pipe, then refocuses the field and sets its Done action;
     * any exception is caught and printed.
     */
    fun search(key: String, editText: EditText?) {
        try {
            searchPipe.onNext(key)
            editText?.requestFocus()
            editText!!.imeOptions = EditorInfo.IME_ACTION_DONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface OnClickListener {
        fun onSearch(key: String, editText: EditText)
        fun onCheckClick(name: String, check: Boolean)
    }
    /**
     * Should be set before rows are created, because each holder wraps the value it sees at
     * creation in its own WeakReference.
     */
    var onClickListener: OnClickListener? = null

    class SearchViewHolder(view: View, val groupModel: WeakReference<FilterGroupDataModel>,
                           val listener: WeakReference<OnClickListener?>) :
        RecyclerView.ViewHolder(view) {

        /**
         * The saved searchKey is restored before the watcher is added, so restoring the text does
         * not start a search. setSelection puts the cursor at the end of the text.
         */
        fun onBind() {
            try {
                itemView.etSearch.requestFocus()
                itemView.etSearch.imeOptions = EditorInfo.IME_ACTION_DONE
                showkeybord()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val query = groupModel.get()?.searchKey
            if (query != null) {
                itemView.etSearch.setText(query)
                itemView.etSearch.setSelection(query.length)
            }
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    if (editable != null) {
                        listener.get()?.onSearch(editable.toString(), itemView.etSearch)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }

            itemView.etSearch?.addTextChangedListener(textWatcher)
            // Kept as tag so the watcher can be removed when the view is recycled
            itemView.etSearch.tag = textWatcher
        }

        fun showkeybord() {
            try {
                // Gets the input method service through the context held by OptionsNavItemActivity
                // rather than through the item view.
                var imm = OptionsNavItemActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(itemView.etSearch, InputMethodManager.SHOW_IMPLICIT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    class ItemViewHolder(view: View, val onClick: WeakReference<OnClickListener?>) :
        RecyclerView.ViewHolder(view) {

        /**
         * The checked state is set from status "1" before the listener is attached, so binding
         * never reports a click, and later toggles send the item name with its new state.
         */
        fun onBind(position: Int, groupModel: FilterGroupDataModel, item: FilterItemData) {
            itemView.cbItem.text = item.name
            itemView.cbItem.isChecked = item.status == "1"
            itemView.cbItem.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    onClick.get()?.onCheckClick(item.name, isChecked)
                }

            })
        }
    }
}

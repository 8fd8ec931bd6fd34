/*
 * Displays filter groups as rows, each of which can expand to show its own nested list of filter
 * items, looked up by the group's name in the shared map. Each row's holder builds a
 * CustomFilterItemAdapter for its group and receives its check and search callbacks. Those
 * callbacks change item status strings and the group's count in the shared model objects. A count
 * change is sent back through notifyItemChanged with the CHECK_CHANGED payload, so only the count
 * badge is redrawn. Tapping a row closes any other open group and toggles its own open flag, arrow
 * icon and nested list.
 */
package com.apps.bk.adapter.filteradapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apps.rdpl_apps_arvind.R
import com.apps.rdpl_apps_arvind.model.Filter.FilterGroupDataModel
import com.apps.rdpl_apps_arvind.model.Filter.FilterItemData
import java.lang.ref.WeakReference

/**
 * Both collections are changed in place by the holders and by clearFilter, so callers holding the
 * same objects see the new open flags, counts, statuses and search keys.
 */
class CustomFilterGroupAdapter(private val groupItemList: List<FilterGroupDataModel>,val childItemList: HashMap<String, List<FilterItemData>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Payload token for a partial rebind that refreshes only the count badge.
         */
        const val CHECK_CHANGED = "CHECK_CHANGED"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder gets weak references to this adapter and to the child map, but a strong
        // reference to the group list.
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_custom_filter_group, parent, false),
            WeakReference(this@CustomFilterGroupAdapter),groupItemList,WeakReference(childItemList)
        )
    }


    override fun getItemCount(): Int {
        return groupItemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewholder = holder as MyViewHolder
        viewholder.onBind(position,viewholder)
    }

    /**
     * Only the first payload is checked. Any other payload, or none, goes to super, which falls
     * through to the full onBind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads[0] == CHECK_CHANGED) {
            val viewholder = holder as MyViewHolder
            viewholder.onCheckChanged(position)
        }
        else super.onBindViewHolder(holder,position,payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is MyViewHolder) {
            holder.listAdapter?.let {
                // Releases the nested adapter's disposables when the row leaves the screen, so its
                // subscriptions do not outlive the row.
                it.compositeDisposable?.let {
                    it.dispose()
                    it.clear()
                }
            }
        }
    }

    /**
     * Pairs groupItemList[i] with the i-th key in the map's iteration order. groupItemList must
     * have at least as many entries as the map has keys.
     */
    fun clearFilter(){
        for(i in 0 until childItemList.keys.size){
            groupItemList[i].count = 0
            groupItemList[i].searchKey = null
            // Every item under that key gets status "0", so all checks are cleared.
            for(items in childItemList.get(childItemList.keys.toList()[i])!!){
                items.status = "0"
            }
        }
        // Full rebind, so badges, arrows and nested lists reflect the reset models.
        notifyDataSetChanged()
    }

    class MyViewHolder(view: View, val adapter: WeakReference<CustomFilterGroupAdapter>, val groupModel: List<FilterGroupDataModel>,val itemList: WeakReference<HashMap<String, List<FilterItemData>>>) : RecyclerView.ViewHolder(view) ,CustomFilterItemAdapter.OnClickListener{
        /**
         * Replaced on every bind; null when the group has no item list, which makes search and
         * recycling skip it.
         */
        var listAdapter: CustomFilterItemAdapter? = null

        fun search(key: String,editText: EditText){
            listAdapter?.let { it.search(key,editText) }
        }

        fun onCheckChanged(position: Int) {
            val groupModel = groupModel[position]
            setCheckCount(groupModel)
        }

        /**
         * For example, a count of 3 shows the badge with "3". A count of 0 or below hides it.
         */
        private fun setCheckCount(groupModel: FilterGroupDataModel) {
            if (groupModel.count > 0) {
                itemView.findViewById<TextView>(R.id.txtFilterCount).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtFilterCount).text = groupModel.count.toString()
            } else itemView.findViewById<TextView>(R.id.txtFilterCount).visibility = View.GONE
        }

        fun onBind(position: Int,viewholder: MyViewHolder) {
            val groupModel = groupModel[position]
            itemView.findViewById<TextView>(R.id.txtGroupName).text = groupModel.name
            setCheckCount(groupModel)
            itemView.findViewById<ImageView>(R.id.imgArrow).setImageResource(if (groupModel.open) R.drawable.ic_arrow_drop_down_black_24dp else R.drawable.ic_arrow_drop_up_black_24dp)
            // Returns null if the map has been collected or has no entry for this name; the row is
            // then shown with no nested list.
            val itemList = itemList.get()?.get(groupModel.name)
            if(itemList != null) {
                itemView.findViewById<RecyclerView>(R.id.rvFilterItemList).visibility = if (groupModel.open) View.VISIBLE else View.GONE
                itemView.findViewById<RecyclerView>(R.id.rvFilterItemList).layoutManager = LinearLayoutManager(itemView.context)
                itemView.findViewById<RecyclerView>(R.id.rvFilterItemList).setHasFixedSize(true)
                // A new nested adapter and layout manager are made on each bind, with this holder
                // as the click listener.
                listAdapter = CustomFilterItemAdapter(groupModel, itemList)
                listAdapter?.onClickListener = this@MyViewHolder
                itemView.findViewById<RecyclerView>(R.id.rvFilterItemList).adapter = listAdapter
            } else {
                itemView.findViewById<RecyclerView>(R.id.rvFilterItemList).visibility = View.GONE
                itemView.findViewById<RecyclerView>(R.id.rvFilterItemList).adapter = null
                listAdapter = null
            }

            // The listener keeps the position from bind time, so it uses that index even if the
            // row later moves.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    /*** for isolating Only 1 group visible at a time */
                    this@MyViewHolder.groupModel.forEach { filterGroupModelDataModel ->
                        if (filterGroupModelDataModel.name != this@MyViewHolder.groupModel[position].name
                            &&
                            filterGroupModelDataModel.open
                        ) {
                            filterGroupModelDataModel.open = false
                            // Called once for each other group that was open, causing a full
                            // rebind.
                            adapter.get()?.notifyDataSetChanged()
                        }
                    }

                    /*** based on open , Rv should show and arrow should be up or down */
                    if (groupModel.open) {
                        groupModel.open = false
                        itemView.findViewById<RecyclerView>(R.id.rvFilterItemList).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.imgArrow).setImageResource(R.drawable.ic_arrow_drop_up_black_24dp)
                    } else {
                        groupModel.open = true
                        itemView.findViewById<RecyclerView>(R.id.rvFilterItemList).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.imgArrow).setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)
                    }
                }
            })
        }

        /**
         * Looks up the group by its current adapter position rather than the position from bind
         * time.
         */
        override fun onCheckClick(name: String, check: Boolean) {
            val groupModel = groupModel[adapterPosition]
            itemList.get()?.let {
                it[groupModel.name]?.let { list ->
                    val itemModel = list.filter {
                        it.name == name
                    }

                    if (check) {
                        itemModel.first().status  = "1"
                        // The count rises or falls by one per callback, with no check against the
                        // item's previous status.
                        groupModel.count++
                    } else {
                        itemModel.first().status = "0"
                        groupModel.count--
                    }

                    adapter.get()?.notifyItemChanged(adapterPosition, CHECK_CHANGED)
                }
            }
        }

        override fun onSearch(
            key: String,
            editText: EditText
        ) {
            // Stores the key on the group model, then forwards the search to the nested adapter if
            // one exists.
            groupModel[adapterPosition]?.let { it.searchKey = key }
            listAdapter?.let { it.search(key,editText!!) }
        }
    }
}

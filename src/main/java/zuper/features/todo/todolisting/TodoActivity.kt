package zuper.features.todo.todolisting

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import design.R as DesignR
import app.chat.Severity
import javax.inject.Inject
import model.Todo as TodoEntity
import resource.ResourceStatus
import app.todo.ui.TodoAdapter
import app.todo.ui.TodoDetailFragment
import app.todo.ui.TodoItemListener
import app.todo.ui.TodoListViewModel as TodoViewModel
import view.binding.activityViewBinding
import zuper.features.todo.R
import zuper.features.todo.addtodo.AddTodoActivity
import zuper.features.todo.completedtodo.TodoCompletedActivity
import zuper.features.todo.databinding.ActivityTodoBinding

class TodoActivity : BaseActivity(R.layout.activity_todo),
    TodoItemListener, View.OnClickListener,
    SwipeRevealLayout.SwipeListener, TodoDetailFragment.TodoDetailListener {

    /**
     * View binding for activity_todo, created lazily from the inflated layout and used by every
     * view access below.
     */
    private val binding:ActivityTodoBinding by activityViewBinding(ActivityTodoBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel:TodoViewModel

    private lateinit var adapter: TodoAdapter

    /**
     * Row index of the last row the user acted on; it starts at 0, so before any row action a
     * detail result would redraw row 0.
     */
    private var selectedPosition = 0

    /**
     * The observers are registered before the adapter exists, but LiveData only delivers once the
     * activity is started, which happens after onCreate returns, so the adapter is set by the time
     * any observer runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this,viewModelFactory).get(TodoViewModel::class.java)
        init()
        setupListeners()
        subscribeToEvents()
        setupRecyclerView()
        viewModel.loadTodos()
    }

    private fun setupListeners() {
        // Both buttons of the empty-data layout use the same retry listener.
        binding.layoutNoData.buttonPrimary.setOnClickListener(retryClickListener())
        binding.layoutNoData.buttonSecondary.setOnClickListener(retryClickListener())
        binding.fabAddTodo.setOnClickListener(this)
        binding.swipeRefresh.setOnRefreshListener { refreshOnSwipe(this) }
    }

    private fun refreshOnSwipe(activity: TodoActivity) {
        activity.onBackClicked()

    }

    private fun setupRecyclerView() {
        binding.recyclerTodo.layoutManager = LinearLayoutManager(applicationContext)
        // The adapter receives the current user id, a Glide request manager bound to this
        // activity's lifecycle, and this activity as its row listener.
        adapter = TodoAdapter(preferencesHelper.userId,Glide.with(this), this)
        binding.recyclerTodo.adapter = adapter
    }

    private fun init() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(getString(R.string.title_todo))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.layoutNoData.imageNoData.setImageResource(R.drawable.ic_no_todo)
    }

    private fun subscribeToEvents() {
        viewModel.todosLiveData.observe(this, {resource ->
            if (resource != null) {
                // The whole resource is handed to the layout binding so the layout can react to
                // its status.
                binding.resource = resource
                val status = resource.status

                // The refresh spinner is cleared once the load succeeds or fails.
                if (status == ResourceStatus.SUCCESS || status == ResourceStatus.ERROR ||
                    status == ResourceStatus.OFFLINE_ERROR) {
                    if(binding.swipeRefresh.isRefreshing)
                        binding.swipeRefresh.setRefreshing(false)
                }

                if (status == ResourceStatus.SUCCESS) {

                    // On success with data, the adapter is cleared and the header and footer
                    // positions are set before the items, replacing the list rather than appending
                    // to it.
                    if (resource.data != null) {
                        adapter.clearItems()
                        adapter.setHeaderPosition(viewModel.headerPosition)
                        adapter.setFooterPosition(viewModel.footerPosition)
                        adapter.setItems(resource.data)
                    }
                }
            }
        })


        // Result of a change made from the detail dialog. The row at selectedPosition is redrawn
        // on success, error and offline error alike, so a row that was changed locally is redrawn
        // again after a failure.
        viewModel.detailLiveData.observe(this, { resource ->
            if (resource != null) {
                when(resource.status){
                    ResourceStatus.SUCCESS -> {
                        if (resource.data != null &&
                            resource.data!!.data!= null && resource.data!!.data!!.data != null) {
                            viewModel.updateTodo(resource.data!!.data!!.data!!)
                        }
                        adapter.notifyItemChanged(selectedPosition)
                    }

                    ResourceStatus.ERROR ->  {
                        binding.root.showSnackBar(getString(R.string.error_msg_something_went_wrong))
                        adapter.notifyItemChanged(selectedPosition)
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        binding.root.showSnackBar(getString(R.string.error_msg_no_internet))
                        adapter.notifyItemChanged(selectedPosition)
                    }
                    else -> {}
                }
            }
        })

        viewModel.messageLiveData.observe(this, { resource ->
            if (resource != null) {
                when(resource.status){
                    // A successful delete shows a confirmation and reloads the whole list instead
                    // of removing the single row.
                    ResourceStatus.SUCCESS -> {
                        binding.root.showSnackBar(getString(R.string.todo_deleted_successfully))
                        viewModel.loadTodos()
                    }
                    ResourceStatus.ERROR ->  binding.root.showSnackBar(getString(R.string.error_msg_something_went_wrong))
                    ResourceStatus.OFFLINE_ERROR -> binding.root.showSnackBar(getString(R.string.error_msg_no_internet))
                    else -> {}
                }
            }
        })
    }

    // Short snackbar with up to five lines of text; error severity recolours it
    private fun View.showSnackBar(message: String, severity: Severity = Severity.DEFAULT, fab: View? = null) {
        val snack = Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
        if (severity == Severity.ERROR) {
            snack.setBackgroundTint(resources.getColor(DesignR.color.snackbar_error_background))
            snack.setActionTextColor(resources.getColor(DesignR.color.snackbar_error_action))
        }
        val textView = snack.view.findViewById<View>(MaterialR.id.snackbar_text) as? TextView
        textView?.setMaxLines(5)
        // Anchoring to the floating action button makes the snackbar appear above it rather than
        // over it.
        if (fab != null) {
            snack.anchorView = fab
        }
        snack.show()
    }


    override fun onTodoChecked(todoEntity: TodoEntity, position: Int) {
        selectedPosition = position
        TodoDetailFragment.newInstance(todoEntity).show(supportFragmentManager,null)
    }

    override fun onClosed(view: SwipeRevealLayout) {}
    override fun onTodoDeleted(todoEntity: TodoEntity, position: Int) {
        selectedPosition = position
        viewModel.deleteTodo(todoEntity.id)
    }

    override fun onTodoEdited(todoEntity: TodoEntity, position: Int) {
        selectedPosition = position
        viewModel.hideTodo(todoEntity.id)
    }

    /**
     * Any slide, however small, opens the row fully with animation.
     */
    override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {
        view.open(true)
    }

    override fun onBackClicked() {
        viewModel.loadTodos()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if(requestCode == ADD_TODO ){
                binding.root.showSnackBar(
                    getString(R.string.todo_created_successfully),
                    fab= binding.fabAddTodo
                )
                viewModel.loadTodos()
            }
            if(requestCode == COMPLETED_TODO ){

                if(data!!.getBooleanExtra("IS_TODO_UPDATED",false)){
                    viewModel.loadTodos()
                }
            }
        }
    }

    override fun onClick(view: View) {

        // Only the add button is handled here; it starts the add screen with ADD_TODO so its
        // result comes back to onActivityResult.
        when(view.id){
            R.id.fab_add_todo-> startActivityForResult(Intent(this, AddTodoActivity::class.java), ADD_TODO)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_todo, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId: Int = item.itemId
        when (itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_completed_todo ->
            {
                val intent = Intent(
                    this,
                    TodoCompletedActivity::class.java
                )
                startActivityForResult(intent, COMPLETED_TODO)
            }
        }
        return true
    }

    override fun onTodoSaved(newTodo: TodoEntity) {
        viewModel.toggleDone(newTodo)
    }

    override fun getScreenName()="TODO"

    companion object {
        /**
         * Request codes that onActivityResult uses to tell the add screen's result apart from the
         * completed screen's result.
         */
        const val ADD_TODO = 214
        const val COMPLETED_TODO = 215
    }
    override fun onOpened(view: SwipeRevealLayout) = Unit
}

/*
 * Shows each team in a card and reports taps. onCreateViewHolder inflates the card layout through
 * DataBindingUtil. onBindViewHolder puts the team at the position into the binding and sets the
 * tap handler, and getItemCount gives the list size.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.DetailCardBinding
import model.course.Team
import teamslayout.LayoutIds

/** The team cards of the teams screen; a tap on a card hands its team to the listener. */
class TeamsAdapter(
    private val teams: List<Team>?,
    private val listener: TeamClickListener
) : RecyclerView.Adapter<TeamsAdapter.TeamViewHolder>() {

    /**
     * Called with the team of the tapped card.
     */
    fun interface TeamClickListener {
        fun onTeamClicked(team: Team)
    }

    class TeamViewHolder(val binding: DetailCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder =
        TeamViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), LayoutIds.item_team_teams_fragment, parent, false)
        )

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        /**
         * Only reached when teams is non-null, because getItemCount gives 0 for a null list and
         * RecyclerView then binds no rows.
         */
        val team = teams!![position]
        holder.binding.setDetail(team)
        /**
         * Applies the new team at once rather than on the next frame, so a recycled card does not
         * briefly show its previous team.
         */
        holder.binding.executePendingBindings()
        /**
         * The listener is replaced on every bind, so a recycled card reports the team it now
         * shows.
         */
        holder.binding.root.setOnClickListener { listener.onTeamClicked(team) }
    }

    override fun getItemCount(): Int = teams?.size ?: 0
}

package model;

import com.google.gson.annotations.SerializedName;

/** The counts of the company's teams: how many teams, members and active members. */
public class TeamDetails {

    @SerializedName("team_count")
    public int teamCount;

    @SerializedName("member_count")
    public int memberCount;

    @SerializedName("active_count")
    public int activeCount;
}

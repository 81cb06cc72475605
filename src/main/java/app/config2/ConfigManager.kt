/*
 * Holds the app's company-level settings in memory, restores them from preferences and a local
 * database, and writes changes back to both. At construction it reads the configuration JSON and
 * the saved timesheet totals from preferences. A background coroutine then rebuilds the
 * enabled-module list from cached database rows, and setEnabledModules later replaces that list
 * from server data and caches it again. A modulesReplaced flag, checked under the instance lock,
 * keeps the slower startup read from overwriting a list that setEnabledModules has already set.
 * computeTimesheetSummary turns a day's punch records into work and break minutes and stores them
 * both in memory and in preferences.
 */
package app.config2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.access.AccessRole
import app.common.ChangeTrackingLiveData
import app.common.DateUtils2
import app.common.ExceptionLogger
import app.common.PunchType
import modules.CompanyModule
import modules.UserModule
import app.config.CompanyConfiguration
import app.data.local.entity.CompanyModuleEntity
import app.data.local.entity.FileChange
import logging.Logger
import app.permissions.PermissionEntity
import app.policy.CompanyPolicy
import app.prefs.PreferencesHelper
import app.timesheet.model.Timesheet
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.util.Collections
import java.util.concurrent.TimeUnit
import zuper.libraries.data.local.db.AppDatabase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigManager @Inject constructor(
    private val preferences: PreferencesHelper,
    private val gson: com.google.gson.Gson,
    private val database: AppDatabase
) {

    /**
     * Module keys the user may use; an empty list means no restriction for most modules, as
     * isModuleEnabled shows.
     */
    private var enabledModules = emptyList<String>()

    /**
     * Set to true once setEnabledModules has run; from then on the startup coroutine leaves
     * enabledModules alone.
     */
    private var modulesReplaced = false

    private val enabledModulesLiveData = MutableLiveData<List<String>>()

    private val readyLiveData: MutableLiveData<Boolean> = ChangeTrackingLiveData()

    val readyLive: LiveData<Boolean>
        get() = readyLiveData

    var companyPolicy: CompanyPolicy = CompanyPolicy(null)
        private set

    private var enabled: Boolean

    var companyConfig: CompanyConfiguration
        private set

    var timesheetSummary: TimesheetSummary = TimesheetSummary()
        private set

    /**
     * Permission keys from the cache or the server; the list is synchronized because IO coroutines
     * clear and refill it while other threads may read it.
     */
    val moduleNames: MutableList<String> = Collections.synchronizedList(ArrayList())

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; each launch here also
     * catches its own exceptions.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)


    init {
        val configJson = preferences.companyConfigJson
        enabled = preferences.modulesEnabled
        // Gson returns null for a missing JSON string, so a default configuration is used until
        // one is supplied through updateCompanyConfiguration.
        companyConfig = gson.fromJson(configJson, CompanyConfiguration::class.java) ?: CompanyConfiguration()

        // Restores the last summary saved by computeTimesheetSummary, so values are available
        // before a new timesheet is computed.
        timesheetSummary.let {
            it.lastTypeOfCheck = preferences.lastTypeOfCheck.toString()
            it.lastCheckTime = preferences.lastCheckTime
            it.lastBreakTime = preferences.lastBreakTime
            it.workMinutes = preferences.workMinutes
            it.breakMinutes = preferences.breakMinutes
        }

        scope.launch {
            try {
                val cModuleNames: MutableList<String> = mutableListOf()
                val modules = database.fileUploadDao.getModules().map { it.moduleKey }
                val fModuleNames = database.fileUploadDao.getFileChanges().map {
                    it.moduleKey
                }
                val permissions = database.uploadRequestDao.getPermissions()
                val upReqPermissionNames = permissions.map {
                    it.moduleKey
                }
                val pNames = permissions.map {
                    it.permissionKey
                }
                this@ConfigManager.moduleNames.clear()
                this@ConfigManager.moduleNames.addAll(pNames)

                if (fModuleNames.isNotEmpty()) {
                    cModuleNames.addAll(fModuleNames)
                }

                if (modules.isNotEmpty()) {
                    cModuleNames.addAll(modules)
                }

                // Permission module keys take precedence: if any exist, they replace the combined
                // user and company module keys.
                if (upReqPermissionNames.isNotEmpty()) {
                    cModuleNames.clear()
                    cModuleNames.addAll(upReqPermissionNames)
                }

                // Uses the same lock as setEnabledModules; if that has already run, these cached
                // keys are older and are dropped.
                synchronized(this@ConfigManager) {
                    if (!modulesReplaced) {
                        enabledModules = cModuleNames

                        enabledModulesLiveData.postValue(enabledModules)
                    }
                }
            } catch (e: Exception) {
                ExceptionLogger.logOtherException(
                    e,
                    "CONFIG_MANAGER_MODULES_INIT"
                )
            }
        }
    }

    /**
     * ORGANIZATION and PROPERTY must be listed explicitly, while every other module counts as
     * enabled when the list is empty. Example: with an empty list, JOBS gives true and PROPERTY
     * gives false; with ["JOB"], JOBS gives true and MAPS gives false.
     */
    fun isModuleEnabled(module: ModuleType): Boolean {
        if (module !in listOf(ModuleType.ORGANIZATION, ModuleType.PROPERTY)) {
            return enabledModules.isEmpty() or enabledModules.contains(module.moduleName)
        }

        return enabledModules.contains(module.moduleName)
    }

    fun isEnabled(): Boolean = enabled

    /** The company's configuration (its scheduling settings among them). */
    fun companySettings(): CompanyConfiguration = companyConfig

    /**
     * The policy JSON is written to preferences at once, on the calling thread.
     */
    fun setCompanyPolicy(companyPolicy: CompanyPolicy) {
        this.companyPolicy = companyPolicy
        val policyJson = gson.toJson(companyPolicy)
        preferences.companyPolicyJson = policyJson
    }

    /**
     * Builds the list from user and company module keys, then, as at startup, lets distinct
     * permission module keys replace it when any exist. Example: user [A], company [B] and
     * permissions on modules [C, C] yield [C]; with no permissions the result is [A, B].
     */
    fun setEnabledModules(
        userModules: List<UserModule>,
        companyModules: List<CompanyModule>,
        remotePermissions: List<AccessRole>?
    ) {
        val companyModuleNames = companyModules.map { it.module.moduleKey }
        val userModuleList = userModules.map { it.module.moduleKey }
        val finalList: MutableList<String> = mutableListOf()

        if (userModules.isNotEmpty()) {
            finalList.addAll(userModuleList)
        }

        if (companyModules.isNotEmpty()) {
            finalList.addAll(companyModuleNames)
        }

        remotePermissions?.let { permissions ->
            val pkeysList = mutableListOf<String>()

            permissions.forEach { permission ->
                if (!pkeysList.contains(permission.permission.module.moduleKey)) {
                    pkeysList.add(permission.permission.module.moduleKey)
                }
            }

            if (pkeysList.isNotEmpty()) {
                finalList.clear()
                finalList.addAll(pkeysList)
            }
        }

        // Setting modulesReplaced inside the lock stops the startup coroutine from overwriting
        // this list later.
        synchronized(this) {
            modulesReplaced = true
            enabledModules = finalList
            enabledModulesLiveData.postValue(enabledModules)
        }

        // Replaces the database cache in the background so the next start rebuilds the same list;
        // the tables are cleared before inserting so old rows do not mix with new ones.
        scope.launch {
            try {
                database.fileUploadDao.deleteModules()
                database.fileUploadDao.deleteFileChanges()
                database.uploadRequestDao.deletePermissions()

                // moduleNames stays empty until the permission rows are written, and stays empty
                // when remotePermissions is null.
                moduleNames.clear()

                val roomCompanyModules = companyModules.map {
                    CompanyModuleEntity(
                        companiesModulesUid = it.id,
                        moduleName = it.module.name,
                        moduleKey = it.module.moduleKey,
                        moduleUid = it.module.description
                    )
                }

                val roomUserModules = userModules.map {
                    FileChange(
                        userModulesUid = it.id,
                        moduleName = it.module.name,
                        moduleKey = it.module.moduleKey,
                        moduleUid = it.module.description
                    )
                }

                val roomPermissions = remotePermissions?.map {
                    PermissionEntity(
                        accessRolePermissionUid = it.id,
                        permissionName = it.permission.name,
                        permissionKey = it.permission.key,
                        moduleKey = it.permission.module.moduleKey
                    )
                }

                database.fileUploadDao.insertModules(roomCompanyModules)
                database.fileUploadDao.insertFileChanges(roomUserModules)
                roomPermissions?.let {
                    database.uploadRequestDao.insertPermissions(it)
                    moduleNames.addAll(roomPermissions.map { it.permissionKey })
                }
            } catch (e: Exception) {
                ExceptionLogger.logOtherException(
                    e,
                    "CONFIG_MANAGER_SET_MODULES"
                )
            }
        }
    }

    fun setEnabled(e: Boolean) {
        enabled = e
    }

    /**
     * Walks the punches in list order and counts each gap as work or break according to the punch
     * types at its two ends. A parse failure on a PUNCHED_IN entry leaves the method as a
     * ParseException, while the other branches log it and move on. Example: PUNCHED_IN 09:00,
     * TAKE_BREAK 12:00, RESUME_WORK 12:30, PUNCHED_OUT 17:00 gives 180 + 270 = 450 work minutes,
     * 30 break minutes and a lastCheckTime of 12:30.
     */
    @Throws(ParseException::class)
    fun computeTimesheetSummary(timesheetEntityList: List<Timesheet>) {
        var lastCheckTime = 0L
        var lastBreakTime = 0L
        var workMinutes = 0L
        var breakMinutes = 0L
        val timesheetSummary = TimesheetSummary()

        timesheetEntityList.forEachIndexed { index, entity ->
            val lastIndex = index - 1
            when {
                entity.typeOfCheck == PunchType.TAKE_BREAK.toString()
                        || entity.typeOfCheck == PunchType.PUNCHED_OUT.toString() -> {
                    try {
                        // A first punch with no earlier record is measured from the start of
                        // today.
                        if (index == 0) {
                            workMinutes += TimeUnit.MILLISECONDS.toMinutes(
                                DateUtils2.toLocalDateTime(entity.checkedTime).time
                                        - DateUtils2.getTodayStart().time
                            )
                        } else {
                            // The gap after a TAKE_BREAK is break time; otherwise the span since
                            // the previous punch counts as work.
                            if (timesheetEntityList[index - 1].typeOfCheck
                                == PunchType.TAKE_BREAK.toString()
                            ) {
                                breakMinutes += TimeUnit.MILLISECONDS.toMinutes(
                                    DateUtils2.toLocalDateTime(entity.checkedTime).time
                                            - DateUtils2.toLocalDateTime(timesheetEntityList[lastIndex].checkedTime).time
                                )
                            } else {
                                workMinutes += TimeUnit.MILLISECONDS.toMinutes(
                                    DateUtils2.toLocalDateTime(entity.checkedTime).time
                                            - DateUtils2.toLocalDateTime(timesheetEntityList[lastIndex].checkedTime).time
                                )
                            }
                        }
                        // Records when a break ended, that is, the time of the punch that follows
                        // a TAKE_BREAK.
                        if (index > 0 && timesheetEntityList[index - 1].typeOfCheck
                            == PunchType.TAKE_BREAK.toString()
                        ) {
                            lastBreakTime = DateUtils2.toLocalDateTime(entity.checkedTime).time
                        }
                    } catch (pe: ParseException) {
                        Logger.e(pe)
                        ExceptionLogger.logOtherException(
                            pe,
                            "Get timesheet - Parsing checked time in BREAK"
                        )
                    }
                }
                entity.typeOfCheck == PunchType.RESUME_WORK.toString() -> {
                    // The time before resuming work counts as break time
                    try {
                        if (index == 0) {
                            breakMinutes += TimeUnit.MILLISECONDS.toMinutes(
                                DateUtils2.toLocalDateTime(entity.checkedTime).time
                                        - DateUtils2.getTodayStart().time
                            )
                        } else {
                            breakMinutes += TimeUnit.MILLISECONDS.toMinutes(
                                DateUtils2.toLocalDateTime(entity.checkedTime).time
                                        - DateUtils2.toLocalDateTime(timesheetEntityList[lastIndex].checkedTime).time
                            )
                        }
                        // Resuming counts as a new check-in time, just like PUNCHED_IN.
                        lastCheckTime = DateUtils2.toLocalDateTime(entity.checkedTime).time
                    } catch (pe: ParseException) {
                        Logger.e(pe)
                        ExceptionLogger.logOtherException(
                            pe,
                            "Get timesheet - Parsing checked time in RESUME WORK"
                        )
                    }
                }
                entity.typeOfCheck == PunchType.PUNCHED_IN.toString() -> {
                    lastCheckTime = DateUtils2.toLocalDateTime(entity.checkedTime).time
                }
            }
        }

        if (lastCheckTime != 0L) { // A punch-in or resume was found
            timesheetSummary.lastCheckTime = lastCheckTime
            timesheetSummary.lastBreakTime = lastBreakTime
            timesheetSummary.workMinutes = workMinutes
            timesheetSummary.breakMinutes = breakMinutes
            // The list is non-empty here, since lastCheckTime is only ever set from one of its
            // entries.
            timesheetSummary.lastTypeOfCheck = timesheetEntityList.last().typeOfCheck

            this.timesheetSummary = timesheetSummary

            preferences.lastTypeOfCheck = timesheetEntityList.last().typeOfCheck
            preferences.lastCheckTime = lastCheckTime
            preferences.lastBreakTime = lastBreakTime
            preferences.workMinutes = workMinutes
            preferences.breakMinutes = breakMinutes
        } else { // No punch-in or resume was found
            timesheetSummary.lastTypeOfCheck = PunchType.PUNCHED_OUT.toString()
            // Totals stay at the new summary's defaults and only the type is saved; the other
            // stored preferences keep their earlier values.
            this.timesheetSummary = timesheetSummary
            preferences.lastTypeOfCheck = PunchType.PUNCHED_OUT.toString()
        }
    }

    /**
     * postValue lets this be called from any thread.
     */
    fun markReady() {
        readyLiveData.postValue(true)
    }

    /**
     * The in-memory configuration changes at once, but the JSON reaches preferences later in the
     * background, so reading preferences right after may still return the old value.
     */
    fun updateCompanyConfiguration(compConfig: CompanyConfiguration) {
        companyConfig = compConfig

        scope.launch {
            withContext(Dispatchers.IO) {
                val configJson = gson.toJson(compConfig)
                preferences.companyConfigJson = configJson
            }
        }
    }
}

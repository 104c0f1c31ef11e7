/*
 * Builds the app's home screen: a navigation drawer wrapping a scaffold whose top bar holds a
 * category picker and four tabs (Study, PYQ, Test Series, History). Data flows from HomeViewModel,
 * the notification view model and the LicenseManager singleton as StateFlows collected into
 * Compose state, so any emission recomposes the screen. The selected category is the shared key:
 * the top bar changes it through the view model, and every tab reads it back to filter its content
 * and to tag navigation callbacks with the category name. The exam tabs filter one shared exam
 * list by category and type, and ExamList sends taps to the exam or to activation depending on the
 * license state.
 */
package com.nordavo.ctetmitra.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.nordavo.ctetmitra.data.ExamCategory
import com.nordavo.ctetmitra.data.ExamMetadata
import com.nordavo.ctetmitra.data.ExamType
import com.nordavo.ctetmitra.ui.screens.notification.NotificationViewModel
import com.nordavo.ctetmitra.utils.LicenseManager
import kotlinx.coroutines.launch

/**
 * Stateless about navigation: every destination is reached through the callbacks passed in, and
 * each exam or subject callback is given the current category's enum name as its second argument.
 */
@Composable
fun HomeScreen(
    onExamClick: (String, String) -> Unit,
    onActivateClick: () -> Unit,
    onSubjectClick: (String, String) -> Unit,
    onHistoryClick: (String, Long) -> Unit,
    onAboutClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    viewModel: HomeViewModel = viewModel(),
    notificationViewModel: NotificationViewModel = viewModel(),
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // The license state lives in a process-wide singleton, so activating elsewhere in the app
    // recomposes this screen and unlocks the exam lists without a manual refresh.
    val licenseState by LicenseManager.getInstance(context).licenseState.collectAsState()
    val exams by viewModel.exams.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    val selectedCategory by viewModel.selectedCategory.collectAsState()
    val moduleCounts by viewModel.moduleCounts.collectAsState()
    val subjectProgress by viewModel.subjectProgress.collectAsState()

    // Refresh data when screen is resumed
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so if the owner changes the old observer is removed in
    // onDispose before a new one is added. Without removeObserver the lambda would keep this view
    // model alive past the composition.
    androidx.compose.runtime.DisposableEffect(lifecycleOwner) {
        val observer =
            androidx.lifecycle.LifecycleEventObserver { _, event ->
                if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                    // ON_RESUME is also delivered when the observer is added to an already resumed
                    // lifecycle, so this refresh runs on first display as well as on every return
                    // to the screen.
                    viewModel.refreshData()
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    val unreadCount by notificationViewModel.unreadCount.collectAsState()

    // Tab selection is local UI state held by remember rather than in the view model. It survives
    // recomposition but not recreation of the composition.
    var selectedTabIndex by remember { mutableIntStateOf(0) }

    val drawerState = androidx.compose.material3.rememberDrawerState(initialValue = androidx.compose.material3.DrawerValue.Closed)
    // Drawer open and close are suspend calls, so click handlers launch them in this
    // composition-bound scope.
    val scope = androidx.compose.runtime.rememberCoroutineScope()

    androidx.compose.material3.ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            com.nordavo.ctetmitra.ui.components.AppDrawer(
                com.nordavo.ctetmitra.ui.navigation.Screen.Home.route,
                { scope.launch { drawerState.close() } },
                onActivateClick,
                onNotificationsClick,
                onAboutClick,
                { scope.launch { drawerState.close() } },
            )
        },
    ) {
        Scaffold(
            topBar = {
                Column {
                    // Choosing a category calls setCategory. The new value comes back through
                    // selectedCategory, which then refilters every tab.
                    HomeTopAppBar(
                        { scope.launch { drawerState.open() } },
                        onNotificationsClick,
                        unreadCount,
                        selectedCategory,
                        { category ->
                            viewModel.setCategory(category)
                        },
                    )

                    ScrollableTabRow(
                        selectedTabIndex = selectedTabIndex,
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                        edgePadding = 0.dp,
                        indicator = { tabPositions ->
                            if (selectedTabIndex < tabPositions.size) {
                                TabRowDefaults.SecondaryIndicator(
                                    Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                                    color = Color.White,
                                )
                            }
                        },
                    ) {
                        // Tab indices 0 to 3 here must stay in step with the branches of the when
                        // block below. Adding a tab means adding a matching branch.
                        Tab(
                            selected = selectedTabIndex == 0,
                            onClick = { selectedTabIndex = 0 },
                            text = { Text("Study") },
                            icon = { Icon(Icons.Default.School, contentDescription = null) },
                        )
                        Tab(
                            selected = selectedTabIndex == 1,
                            onClick = { selectedTabIndex = 1 },
                            text = { Text("PYQ") },
                            icon = { Icon(Icons.Default.Quiz, contentDescription = null) },
                        )
                        Tab(
                            selected = selectedTabIndex == 2,
                            onClick = { selectedTabIndex = 2 },
                            text = { Text("Test Series") },
                            icon = { Icon(Icons.Default.Timer, contentDescription = null) },
                        )
                        Tab(
                            selected = selectedTabIndex == 3,
                            onClick = { selectedTabIndex = 3 },
                            text = { Text("History") },
                            icon = { Icon(Icons.Default.History, contentDescription = null) },
                        )
                    }
                }
            },
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // Content of the selected tab
                when (selectedTabIndex) {
                    0 ->
                        StudyTab(
                            selectedCategory,
                            moduleCounts,
                            subjectProgress,
                            onSubjectClick = { subject -> onSubjectClick(subject, selectedCategory.name) },
                        )
                    1 ->
                        PYQTab(
                            exams,
                            selectedCategory,
                            loading,
                            error,
                            licenseState == com.nordavo.ctetmitra.utils.LicenseState.ACTIVATED,
                            onActivateClick = onActivateClick,
                            onExamClick = { examId -> onExamClick(examId, selectedCategory.name) },
                            onPyqRetry = { viewModel.retry() },
                        )

                    // Receives the same exam list and flags as the PYQ tab. The only difference is
                    // the type filter inside TestSeriesTab.
                    2 ->
                        TestSeriesTab(
                            exams,
                            selectedCategory,
                            loading,
                            error,
                            licenseState == com.nordavo.ctetmitra.utils.LicenseState.ACTIVATED,
                            onActivateClick = onActivateClick,
                            onExamClick = { examId -> onExamClick(examId, selectedCategory.name) },
                            onTestSeriesRetry = { viewModel.retry() },
                        )
                    // History gets the raw onHistoryClick callback, while its exam callback is
                    // wrapped to add the category name like the other tabs.
                    3 ->
                        com.nordavo.ctetmitra.ui.screens.history.HistoryScreen(
                            selectedCategory,
                            onHistoryClick,
                            { examId -> onExamClick(examId, selectedCategory.name) },
                        )
                }
            }
        }
    }
}

/**
 * Shows only the subjects whose categories include the given category, in a two-column grid.
 * Module counts and progress maps are passed through untouched to the item builder.
 */
@Composable
fun StudyTab(
    category: ExamCategory,
    moduleCounts: Map<String, Int>,
    subjectProgress: Map<String, Float>,
    onSubjectClick: (String) -> Unit,
) {
    val availableSubjects =
        com.nordavo.ctetmitra.ui.theme.SubjectThemeConfig.subjects.filter { subject ->
            subject.categories.contains(category)
        }

    // Built from the same filtered list that sets the grid's item count, so every index the grid
    // passes in is within availableSubjects.
    val itemContent = SubjectGridItemContent(availableSubjects, moduleCounts, subjectProgress, onSubjectClick)

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The grid's item scope is passed explicitly because the builder is invoked as a plain
        // function rather than as an item lambda.
        items(availableSubjects.size) { index -> itemContent(this, index) }
    }
}

/**
 * Missing metadata falls back to defaults: a null category counts as CTET and a null type as EXAM.
 * An exam with both fields null therefore appears here only while CTET is selected. The when block
 * checks loading first, then error, then emptiness, so a spinner hides any stale error or list.
 */
@Composable
fun PYQTab(
    exams: List<ExamMetadata>,
    selectedCategory: ExamCategory,
    isLoading: Boolean,
    error: String?,
    isActivated: Boolean,
    onActivateClick: () -> Unit,
    onExamClick: (String) -> Unit,
    onPyqRetry: () -> Unit,
) {
    // Filter for PYQ exams in the selected category
    val filteredExams =
        exams.filter {
            (it.category ?: ExamCategory.CTET) == selectedCategory &&
                    (it.type ?: ExamType.EXAM) == ExamType.EXAM
        }

    when {
        isLoading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }

        error != null -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("Error loading exams: $error", color = MaterialTheme.colorScheme.error)
                    Button(onClick = onPyqRetry) { Text("Retry") }
                }
            }
        }

        // The message turns underscores in the enum name into spaces, so a name like A_B is shown
        // as "A B".
        filteredExams.isEmpty() -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No exams available for ${selectedCategory.name.replace("_", " ")}")
            }
        }

        else -> {
            ExamList(filteredExams, isActivated, onActivateClick, onExamClick)
        }
    }
}

/**
 * Mirrors PYQTab but keeps only TEST_SERIES exams. Because a null type defaults to EXAM, an exam
 * with no type never appears in this tab.
 */
@Composable
fun TestSeriesTab(
    exams: List<ExamMetadata>,
    selectedCategory: ExamCategory,
    isLoading: Boolean,
    error: String?,
    isActivated: Boolean,
    onActivateClick: () -> Unit,
    onExamClick: (String) -> Unit,
    onTestSeriesRetry: () -> Unit,
) {
    // Filter for Test Series in the selected category
    val filteredTests =
        exams.filter {
            (it.category ?: ExamCategory.CTET) == selectedCategory &&
                    (it.type ?: ExamType.EXAM) == ExamType.TEST_SERIES
        }

    when {
        isLoading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }

        error != null -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("Error loading test series: $error", color = MaterialTheme.colorScheme.error)
                    Button(onClick = onTestSeriesRetry) { Text("Retry") }
                }
            }
        }

        // An empty result gets a "coming soon" placeholder instead of the plain text used by the
        // PYQ tab.
        filteredTests.isEmpty() -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(Icons.Default.Quiz, contentDescription = null, modifier = Modifier.size(64.dp), tint = Color.Gray)
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        "No Test Series Available",
                        color = Color.Gray,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        "Coming soon for ${selectedCategory.name.replace("_", " ")}",
                        color = Color.Gray,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }

        else -> {
            ExamList(filteredTests, isActivated, onActivateClick, onExamClick)
        }
    }
}

/**
 * Every exam is listed whatever the license state. The gate is applied on tap, so locked users
 * still see what exists.
 */
@Composable
fun ExamList(
    exams: List<ExamMetadata>,
    isActivated: Boolean,
    onActivateClick: () -> Unit,
    onExamClick: (String) -> Unit,
) {
    LazyColumn(
        contentPadding = PaddingValues(16.dp),
    ) {
        // Items are not given keys, so they are identified by position in the list.
        itemsIndexed(exams) { _, exam ->
            ExamListItem(
                exam = exam,
                isActivated = isActivated,
                onClick = {
                    if (isActivated) {
                        // A null id is passed on as the literal "unknown" rather than skipping
                        // navigation.
                        onExamClick(exam.id ?: "unknown")
                    } else {
                        onActivateClick()
                    }
                },
            )
        }
    }
}

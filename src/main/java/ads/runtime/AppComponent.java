/*
 * Builds a graph of request-level providers in one constructor, drawing on the global graph, the
 * configuration graph and three request modules, then hands out typed results through getter and
 * builder methods. Most providers are factory objects wrapped by CachedSource.of and stored in
 * final fields. Others stay local and are passed straight into the factories that need them.
 * Several providers gather their inputs through SourceSet, which pairs a list of single sources
 * with a list of collection sources; these come from the configuration graph and from sources
 * built earlier. The public methods read these fields with get() and cast the results, combining
 * them into runtime and screen models.
 */
package ads.runtime;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Wires the request-level sources on top of the global and configuration graphs.
 * Each {@link SourceSet} takes a list of single sources and a list of collection sources.
 */
public final class AppComponent extends ComponentBase {

  /**
   * Supplies the process-wide inputs, such as executor, looper, storage, app context and
   * apiServer, that the constructor passes into many factories and that buildRuntime reads for its
   * server and snapshot data.
   */
  public final GlobalGraph globalGraph;
  /**
   * Supplies the configuration-side inputs: the inspector provider, permissions, settings, and the
   * per-set entries (accountInputs, snapshotSets, billingPrimary and so on) that are merged into
   * each SourceSet.
   */
  public final ConfigGraph confGraph;
  /**
   * Request module used to create the context, IO and descriptor factories; buildRuntime also
   * reads its identifier and options.
   */
  public final module.RequestModule location;
  /**
   * Dispatch module whose info, config and per-UI observers feed buildRuntime, and which several
   * local factories take as input.
   */
  public final DispatchModule dispatcher;
  public final ArgsModule args;
  /**
   * Built from location before any other source because configuration, clock, pager, screen state
   * and many later factories take it as an input.
   */
  public final ContextFactory contextSrc;
  public final Source configSrc;
  public final Source netConfig;
  public final Source preferences;
  public final Source clock;
  public final Source httpClientSrc;
  public final Source authClient;
  public final Source sessionClient;
  public final Source userRepo;
  public final Source accountRepo;
  public final Source accountSrc;
  /**
   * Shared by tokenCache, accessTokenSrc, refreshStore, accountBindingSource, commandStore,
   * versionStore and eventSrc, each of which pairs it with globalGraph.storage; buildRuntime also
   * reads it as the TokenState.
   */
  public final Source authTokenCache;
  public final Source tokenCache;
  public final Source logProvider;
  public final Source timeSource;
  public final Source requestSrc;
  public final Source pager;
  public final Source screenState;
  public final Source cookieJar;
  public final Source apiServer;
  public final Source routerSrc;
  public final Source accessTokenSrc;
  public final Source refreshStore;
  public final Source refreshSrc;
  public final Source userSrc;
  public final Source dataSrc;
  public final Source syncEngine;
  /**
   * Backs getRootSnapshot and both model builders; it combines the snapshot set that depends on
   * the router, access token, route parameter, interceptor, user and root view sources.
   */
  public final Source stateFeed;
  public final Source uiSrc;
  public final Source cacheSrc;
  public final Source envInfo;
  public final Source deviceSrc;
  public final Source accountBindingSource;
  public final Source locationJson;
  public final Source hostCompat;
  public final Source versionSrc;
  public final Source javaProvider;
  public final Source extJavaProvider;
  public final Source commandStore;
  public final Source commandSrc;
  public final Source snapshotSrc;
  public final Source billingSrc;
  public final Source envRelay;
  public final Source versionStore;
  public final Source inboxSrc;
  public final Source queueSrc;
  public final Source profileSrc;
  public final Source uploadSrc;
  public final Source eventSrc;
  public final Source healthSrc;
  public final Source serverRelay;
  public final Source promoSrc;
  public final Source userRelay;
  public final Source loaderSrc;
  public final Source mailSrc;
  public final Source mailCommandSrc;
  public final Source mailSetSrc;
  public final Source bundleManagerSrc;
  public final Source accountRelay;
  public final Source shareSrc;
  /**
   * Returned by getRouter; built from inboxSrc and shareSrc, so both must exist before it.
   */
  public final Source analytics;

  /**
   * Every step may refer only to sources assigned above it, because Java rejects reading a final
   * field or local before it is definitely assigned; any reordering must keep each source after
   * all of its inputs.
   */
  public AppComponent(
      GlobalGraph globalGraph,
      ConfigGraph confGraph,
      module.RequestModule location,
      DispatchModule dispatcher,
      ArgsModule args) {
    this.globalGraph = globalGraph;
    this.confGraph = confGraph;
    new ModuleInitializer(1);
    this.location = location;
    this.dispatcher = dispatcher;
    this.args = args;
    new SetupTask(2);
    new PrewarmTask(6);
    this.contextSrc = new ContextFactory(location);
    StateEntry stateEntry = globalGraph.stateEntry;
    // Configuration depends on the inspector provider and the context; netConfig and snapshotSrc
    // are later derived from it.
    this.configSrc = CachedSource.of(new ConfigFactory(confGraph.inspectorProvider, this.contextSrc));
    this.netConfig = CachedSource.of(new NetConfigFactory(this.configSrc, 3, null));
    this.preferences = CachedSource.of(new PreferencesFactory(1, globalGraph.preferencesStore));
    this.clock = CachedSource.of(new ClockFactory(3, this.contextSrc));
    // One default scheduler instance goes to both the HTTP client and the API server factory.
    Scheduler scheduler = base.Schedulers.DEFAULT;
    // The HTTP client is the base of both authClient and sessionClient, which in turn feed
    // userRepo.
    this.httpClientSrc = CachedSource.of(new extra.HttpClientFactory(
        globalGraph.looper, this.clock, scheduler, 1));
    this.authClient = CachedSource.of(new AuthClientFactory(
        globalGraph.executor, this.httpClientSrc, 0));
    this.sessionClient = CachedSource.of(new extra.SessionClientFactory(
        this.httpClientSrc, this.preferences, 1));
    this.userRepo = CachedSource.of(new UserRepositoryFactory(
        this.preferences,
        this.authClient,
        globalGraph.storage,
        this.sessionClient,
        globalGraph.handler));
    // This system time stamp is used only by requestSrc.
    TimeStamp timeStamp = time.Clocks.SYSTEM;
    this.accountRepo = CachedSource.of(new AccountRepositoryFactory(this.userRepo, this.clock));
    int setSizeHint = SourceSet.defaultSize;
    // Capacities match the items added: one single source (netConfig) and three collections
    // (accountInputs, accountExtras, accountRepo).
    List accountSources = new ArrayList<>(1);
    List accountCollections = new ArrayList<>(3);
    accountCollections.add(confGraph.accountInputs);
    accountCollections.add(confGraph.accountExtras);
    accountSources.add(this.netConfig);
    accountCollections.add(this.accountRepo);
    SourceSet accountSet = new SourceSet(accountSources, accountCollections);
    this.accountSrc = CachedSource.of(new AccountSourceFactory(2, accountSet));
    this.authTokenCache = CachedSource.of(TokenCacheFactory.INSTANCE);
    this.tokenCache = CachedSource.of(new TokenStoreFactory(
        this.authTokenCache, globalGraph.storage, 2));
    // ioProvider and mainDesc stay local and unwrapped; ioProvider goes to both screenState and
    // apiServer.
    IoFactory ioProvider = new IoFactory(location);
    MainDescriptorFactory mainDesc = new MainDescriptorFactory(location);
    // logProvider feeds only requestSrc, while timeSource is also passed to the bundle manager.
    this.logProvider = CachedSource.of(new ClockFactory(7, globalGraph.executor));
    this.timeSource = CachedSource.of(TimeSourceFactory.INSTANCE);
    this.requestSrc = CachedSource.of(new RequestFactory(
        globalGraph.executor,
        globalGraph.channel,
        this.logProvider,
        this.timeSource,
        timeStamp,
        globalGraph.logSink,
        globalGraph.appContext, 0));
    // The pager reaches screenState; its inputs include requestSrc and the descriptor from
    // mainDesc.
    this.pager = CachedSource.of(new PagerFactory(
        globalGraph.queue, globalGraph.registry, this.contextSrc, mainDesc, this.requestSrc,
        confGraph.settingsSource));
    LockControllerFactory lockCtrl = new LockControllerFactory(2, dispatcher);
    // This single local mediaEngine instance is given to screenState, dataSrc and syncEngine.
    MediaEngineFactory mediaEngine = new MediaEngineFactory(dispatcher);
    // Screen state takes thirteen inputs and is reused by jsonBridge, interceptorHub,
    // screenPreferences, subId, screenTask and screenStore.
    this.screenState = CachedSource.of(new ScreenStateFactory(
        globalGraph.executor,
        globalGraph.storage,
        globalGraph.appContext,
        ioProvider,
        this.contextSrc,
        confGraph.windowSource,
        this.pager,
        lockCtrl,
        mediaEngine,
        globalGraph.observer,
        confGraph.extraSource,
        confGraph.settingsSource,
        confGraph.queueSource));
    JsonBridgeFactory jsonBridge = new JsonBridgeFactory(this.screenState, 0);
    // Both arguments are cast to Source, so a ClassCastException is thrown at run time if either
    // object is not a Source.
    this.cookieJar = CachedSource.of(new CookieJarFactory(
        (Source) this.contextSrc, (Source) globalGraph.resources, 0));
    PersistStoreFactory persistStore = new PersistStoreFactory(this.cookieJar, 3, 0);
    this.apiServer = CachedSource.of(new ApiServerFactory(globalGraph.executor, globalGraph.gateway,
        globalGraph.apiServer, ioProvider, this.contextSrc, globalGraph.queue, scheduler));
    this.routerSrc = CachedSource.of(new RouterFactory(this.apiServer, 6, 0));
    this.accessTokenSrc = CachedSource.of(new AccountRepositoryFactory(
        this.authTokenCache, globalGraph.storage, 1));
    this.refreshStore = CachedSource.of(new RefreshStoreFactory(
        this.authTokenCache, globalGraph.storage, 0));
    // Refresh data comes from one single source, refreshStore, and one collection, refreshInputs;
    // the result also feeds routeParamSrc.
    List refreshSources = new ArrayList<>(1);
    List refreshCollections = new ArrayList<>(1);
    refreshCollections.add(confGraph.refreshInputs);
    refreshSources.add(this.refreshStore);
    SourceSet refreshSet = new SourceSet(refreshSources, refreshCollections);
    this.refreshSrc = CachedSource.of(new RefreshStoreFactory(refreshSet, this.contextSrc, 1));
    RouteParamFactory routeParamSrc = new RouteParamFactory(this.refreshSrc, 1, 0);
    InterceptorFactory interceptorHub = new InterceptorFactory(this.screenState, 3);
    this.userSrc = CachedSource.of(new TokenStoreFactory(this.userRepo, this.clock));
    this.dataSrc = CachedSource.of(new DataSourceFactory(
        globalGraph.executor, globalGraph.looper, this.contextSrc, mediaEngine, globalGraph.apiServer));
    MainThread mainThread = util.Common.MAIN_THREAD;
    this.syncEngine = CachedSource.of(new SyncEngineFactory(
        globalGraph.executor, mediaEngine, this.contextSrc, globalGraph.looper, mainThread, this.dataSrc));
    RootViewFactory rootViewSrc = new RootViewFactory(this.syncEngine, 4, 0);
    // Seven single sources (snapshot inputs and extras, router, access token, route parameters,
    // interceptors, root view) and three collections (snapshot sets, groups, userSrc). The add
    // calls interleave the two lists, but the order within each list is what gets passed on.
    List snapshotSources = new ArrayList<>(7);
    List snapshotCollections = new ArrayList<>(3);
    snapshotSources.add(confGraph.snapshotInputs);
    snapshotSources.add(confGraph.snapshotExtras);
    snapshotCollections.add(confGraph.snapshotSets);
    snapshotCollections.add(confGraph.snapshotGroups);
    snapshotSources.add(this.routerSrc);
    snapshotSources.add(this.accessTokenSrc);
    snapshotSources.add(routeParamSrc);
    snapshotSources.add(interceptorHub);
    snapshotCollections.add(this.userSrc);
    snapshotSources.add(rootViewSrc);
    SourceSet rootViewState = new SourceSet(snapshotSources, snapshotCollections);
    // stateFeed is what getRootSnapshot casts to RootSnapshot.
    this.stateFeed = CachedSource.of(new NetConfigFactory(rootViewState, 4));
    AuxDescriptorFactory auxDesc = new AuxDescriptorFactory(location);
    this.uiSrc = CachedSource.of(new UiFactory(this.stateFeed, this.contextSrc, globalGraph.appContext, auxDesc));
    ViewInputFactory viewInputSrc = new ViewInputFactory(dispatcher, this.uiSrc, 1);
    EnvironmentFactory environment = new EnvironmentFactory(globalGraph.executor, confGraph.permissions);
    BridgeFactory bridge = new BridgeFactory(dispatcher);
    // Cache state feeds rootSrc here and is also registered as an observer in buildRuntime.
    this.cacheSrc = CachedSource.of(new CacheFactory(
        environment, globalGraph.executor, globalGraph.network, bridge, mainThread));
    RootSourceFactory rootSrc = new RootSourceFactory(this.cacheSrc, 4, 0);
    // Five sources (environment inputs, tokenCache, jsonBridge, persistStore, rootSrc) and three
    // collections (environment sets, environment groups, viewInputSrc).
    List envSources = new ArrayList<>(5);
    List envCollections = new ArrayList<>(3);
    envSources.add(confGraph.environmentInputs);
    envCollections.add(confGraph.environmentSets);
    envCollections.add(confGraph.environmentGroups);
    envSources.add(this.tokenCache);
    envSources.add(jsonBridge);
    envSources.add(persistStore);
    envCollections.add(viewInputSrc);
    envSources.add(rootSrc);
    SourceSet envSet = new SourceSet(envSources, envCollections);
    // envInfo feeds envRelay, bundleManagerSrc and both model builders.
    this.envInfo = CachedSource.of(new ClockFactory(5, envSet));
    this.deviceSrc = CachedSource.of(new DeviceFactory(this.apiServer, 4, 0));
    this.accountBindingSource = CachedSource.of(new extra.SessionClientFactory(
        this.authTokenCache, globalGraph.storage, 3, 0));
    this.locationJson = CachedSource.of(new LocationFactory(
        globalGraph.locationSource, confGraph.permissions, 0));
    // hostCompat wraps locationJson and joins the version set as a collection.
    this.hostCompat = CachedSource.of(new RootSourceFactory(this.locationJson));
    PreferencesFactory screenPreferences = new PreferencesFactory(this.screenState, 2);
    // Five sources and three collections; the last source is screenPreferences, which is built
    // from screen state.
    List viewSources = new ArrayList<>(5);
    List viewCollections = new ArrayList<>(3);
    viewSources.add(confGraph.versionInputs);
    viewSources.add(confGraph.versionExtras);
    viewCollections.add(confGraph.versionSets);
    viewCollections.add(confGraph.versionGroups);
    viewSources.add(this.deviceSrc);
    viewSources.add(this.accountBindingSource);
    viewCollections.add(this.hostCompat);
    viewSources.add(screenPreferences);
    SourceSet viewSet = new SourceSet(viewSources, viewCollections);
    this.versionSrc = CachedSource.of(new PreferencesFactory(4, viewSet));
    ClockFactory subId = new ClockFactory(this.screenState, null);
    List javaSources = new ArrayList<>(1);
    List javaCollections = new ArrayList<>(1);
    // One configured collection and one source, subId; javaProvider's result becomes the JavaState
    // in buildRuntime.
    javaCollections.add(confGraph.javaSets);
    javaSources.add(subId);
    SourceSet javaSet = new SourceSet(javaSources, javaCollections);
    this.javaProvider = CachedSource.of(new InterceptorFactory(5, javaSet));
    this.extJavaProvider = CachedSource.of(new AuthClientFactory(
        this.contextSrc, globalGraph.registry, 1));
    RootViewFactory extJavaMap = new RootViewFactory(this.extJavaProvider, 0);
    List callbackSources = new ArrayList<>(1);
    new ArrayList<>(1).add(confGraph.callbackSets);
    callbackSources.add(extJavaMap);
    int callbackSizeHint = SourceSet.defaultSize;
    // commandSrc combines commandStore with the configured command sets and is read by
    // bundleManagerSrc and both model builders.
    this.commandStore = CachedSource.of(new CommandFactory(this.authTokenCache, globalGraph.storage, 1));
    List commandSources = new ArrayList<>(1);
    List commandCollections = new ArrayList<>(1);
    commandCollections.add(confGraph.commandSets);
    commandSources.add(this.commandStore);
    SourceSet commandSet = new SourceSet(commandSources, commandCollections);
    this.commandSrc = CachedSource.of(new DeviceFactory(6, commandSet));
    // snapshotSrc derives from configSrc and becomes one of the billing sources.
    this.snapshotSrc = CachedSource.of(new SnapshotFactory(this.configSrc, 1, 0));
    TaskFactory screenTask = new TaskFactory(this.screenState, 0);
    PreferencesFactory syncPreferences = new PreferencesFactory(this.syncEngine, 5, 0);
    ContextRequestFactory contextRequest = new ContextRequestFactory(
        confGraph.inspectorProvider, globalGraph.looper, this.contextSrc, confGraph.permissions);
    // The builder arguments match what is added below: eight sources (four from configuration,
    // then snapshotSrc, screenTask, syncPreferences, contextRequest) and four collections.
    SourceSetBuilder billingBuilder = new SourceSetBuilder(8, 4);
    billingBuilder.addSource(confGraph.billingPrimary);
    billingBuilder.addCollection(confGraph.billingSets);
    billingBuilder.addSource(confGraph.billingSecondary);
    billingBuilder.addSource(confGraph.billingTertiary);
    billingBuilder.addCollection(confGraph.billingGroups);
    billingBuilder.addCollection(confGraph.billingBatches);
    billingBuilder.addCollection(confGraph.billingBundles);
    billingBuilder.addSource(confGraph.billingFallback);
    billingBuilder.addSource(this.snapshotSrc);
    billingBuilder.addSource(screenTask);
    billingBuilder.addSource(syncPreferences);
    billingBuilder.addSource(contextRequest);
    SourceSet billingSet = billingBuilder.build();
    // billingSrc is read by buildRuntime as the BillingState and by both model builders.
    this.billingSrc = CachedSource.of(new ProfileFactory(billingSet, 5, 0));
    this.envRelay = CachedSource.of(new RouterFactory(4, this.envInfo));
    TaskFactory envTask = new TaskFactory(this.envRelay, 1, 0);
    this.versionStore = CachedSource.of(new VersionFactory(this.authTokenCache, globalGraph.storage, 2));
    JsonBridgeFactory syncBridge = new JsonBridgeFactory(this.syncEngine, 4, 0);
    // Three sources (envTask, versionStore, syncBridge) plus the configured inbox sets; inboxSrc
    // later feeds bundleManagerSrc and analytics.
    List inboxSources = new ArrayList<>(3);
    List inboxCollections = new ArrayList<>(1);
    inboxCollections.add(confGraph.inboxSets);
    inboxSources.add(envTask);
    inboxSources.add(this.versionStore);
    inboxSources.add(syncBridge);
    SourceSet inboxSet = new SourceSet(inboxSources, inboxCollections);
    this.inboxSrc = CachedSource.of(new InterceptorFactory(4, inboxSet));
    // The queue set has no single sources, and Collections.emptyList is immutable, so nothing may
    // be added to queueSources afterwards.
    List queueSources = Collections.emptyList();
    List queueCollections = new ArrayList<>(1);
    queueCollections.add(confGraph.queueSets);
    SourceSet queueSet = new SourceSet(queueSources, queueCollections);
    this.queueSrc = CachedSource.of(new QueueFactory(queueSet));
    this.profileSrc = CachedSource.of(new ProfileFactory(this.apiServer, 4));
    UploadFactory upload = new UploadFactory(this.uiSrc, 3);
    // profileSrc is the only single source, and the upload factory built on uiSrc is the only
    // collection.
    List uploadSources = new ArrayList<>(1);
    List uploadCollections = new ArrayList<>(1);
    uploadSources.add(this.profileSrc);
    uploadCollections.add(upload);
    SourceSet uploadSet = new SourceSet(uploadSources, uploadCollections);
    this.uploadSrc = CachedSource.of(new TaskFactory(2, uploadSet));
    this.eventSrc = CachedSource.of(new EventFactory(this.authTokenCache, globalGraph.storage, 0));
    PersistStoreFactory screenStore = new PersistStoreFactory(this.screenState, 2, 0);
    RouteParamFactory uiRoute = new RouteParamFactory(this.uiSrc, 4);
    // healthSrc is used in three places: healthConfig here, healthShare for the share set, and as
    // an observer in buildRuntime.
    this.healthSrc = CachedSource.of(new HealthFactory(
        globalGraph.executor, confGraph.settingsSource, 5, 0));
    NetConfigFactory healthConfig = new NetConfigFactory(this.healthSrc, 6, null);
    // Three sources (eventSrc, screenStore, healthConfig) and two collections (health sets,
    // uiRoute) feed options, which promoSrc takes.
    List healthSources = new ArrayList<>(3);
    List healthCollections = new ArrayList<>(2);
    healthCollections.add(confGraph.healthSets);
    healthSources.add(this.eventSrc);
    healthSources.add(screenStore);
    healthCollections.add(uiRoute);
    healthSources.add(healthConfig);
    SourceSet healthSet = new SourceSet(healthSources, healthCollections);
    OptionsFactory options = new OptionsFactory(healthSet);
    this.serverRelay = CachedSource.of(new RootViewFactory(this.apiServer, 1));
    List relaySources = new ArrayList<>(1);
    // The relay set has no collections; serverRelay is its only source.
    List relayCollections = Collections.emptyList();
    relaySources.add(this.serverRelay);
    SourceSet relaySet = new SourceSet(relaySources, relayCollections);
    this.promoSrc = CachedSource.of(new PromoFactory(options, relaySet, globalGraph.appContext, 0));
    this.userRelay = CachedSource.of(new HealthFactory(this.userRepo, this.clock, 0));
    TaskFactory uiTask = new TaskFactory(this.uiSrc, 3, 0);
    // The loader set holds collections only: the configured loader sets, userRelay and uiTask.
    List loaderSources = Collections.emptyList();
    List loaderCollections = new ArrayList<>(3);
    loaderCollections.add(confGraph.loaderSets);
    loaderCollections.add(this.userRelay);
    loaderCollections.add(uiTask);
    SourceSet loaderSet = new SourceSet(loaderSources, loaderCollections);
    this.loaderSrc = CachedSource.of(new LoaderFactory(
        confGraph.inspectorProvider, loaderSet, this.contextSrc, 0));
    this.mailSrc = CachedSource.of(new MailFactory(
        confGraph.inspectorProvider, globalGraph.looper, this.contextSrc));
    this.mailCommandSrc = CachedSource.of(new CommandFactory(confGraph.inspectorProvider, this.mailSrc));
    ConfigFactory dispatchConfig = new ConfigFactory(dispatcher, globalGraph.storage);
    // dispatchConfig is the one single source of the mail set, combined with the configured mail
    // sets.
    List mailSources = new ArrayList<>(1);
    List mailCollections = new ArrayList<>(1);
    mailCollections.add(confGraph.mailSets);
    mailSources.add(dispatchConfig);
    SourceSet mailSet = new SourceSet(mailSources, mailCollections);
    this.mailSetSrc = CachedSource.of(new JsonBridgeFactory(mailSet, 2, null));
    // The bundle manager takes eighteen inputs, so it must be built after every source it lists;
    // getRootState returns its result.
    this.bundleManagerSrc = CachedSource.of(new BundleManagerFactory(
        this.versionSrc,
        this.envInfo,
        confGraph.pendingSource,
        this.inboxSrc,
        confGraph.loaderSource,
        globalGraph.storage,
        this.loaderSrc,
        this.userRepo,
        this.mailCommandSrc,
        this.mailSrc,
        globalGraph.observer,
        this.mailSetSrc,
        globalGraph.queue,
        globalGraph.registry,
        globalGraph.apiServer,
        this.commandSrc,
        this.requestSrc,
        this.timeSource));
    // accountDevice builds on accountRelay and becomes the share set's collection, with
    // healthShare as its single source.
    this.accountRelay = CachedSource.of(new RootViewFactory(5, this.accountSrc));
    DeviceFactory accountDevice = new DeviceFactory(7, this.accountRelay);
    extra.ShareFactory healthShare = new extra.ShareFactory(this.healthSrc);
    List shareSources = new ArrayList<>(1);
    List shareCollections = new ArrayList<>(1);
    shareCollections.add(accountDevice);
    shareSources.add(healthShare);
    SourceSet shareSet = new SourceSet(shareSources, shareCollections);
    this.shareSrc = CachedSource.of(new JsonBridgeFactory(shareSet, 3, null));
    this.analytics = CachedSource.of(new AnalyticsFactory(this.inboxSrc, this.shareSrc, 2));
  }

  @Override
  public final RootSnapshot getRootSnapshot() {
    // Throws ClassCastException if stateFeed yields anything but a RootSnapshot; the same holds
    // for every cast in the methods below.
    return (RootSnapshot) stateFeed.get();
  }

  /**
   * Reads many sources in turn to assemble a RequestContext, an API binding and an ObserverSet,
   * then packs them with dispatcher and snapshot data into one AppRuntime.
   */
  @Override
  public final AppRuntime buildRuntime() {
    // IoFactory.provide and ContextFactory.provide are each called twice with the same location;
    // environmentInfo and apiBinding use the results of their own calls.
    IoHandle ioHandle = IoFactory.provide(this.location);
    ContextHandle contextHandle = ContextFactory.provide(this.location);
    AccountState accountState = (AccountState) accountSrc.get();
    BillingState billingState = (BillingState) billingSrc.get();
    OptionSet optionSet = this.confGraph.settings.options;
    ContextHandle envContext = ContextFactory.provide(this.location);
    String identifier = (String) this.location.identifier;
    LocaleInfo localeInfo = (LocaleInfo) this.confGraph.localeSource.get();
    RequestOptions requestOptions = this.location.options();
    String config = (String) this.confGraph.configProvider.get();
    // Combines a context handle, the request identifier, the locale, the request options and the
    // configured string.
    EnvironmentInfo environmentInfo =
        new EnvironmentInfo(envContext, identifier, localeInfo, requestOptions, config);
    TokenState tokenState = (TokenState) authTokenCache.get();
    int setSizeHint = FixedSet.defaultSize;
    // Starts from the configured listeners and adds one binding of the size spec on the default
    // executor.
    FixedSetBuilder listenerBuilder = new FixedSetBuilder(2);
    listenerBuilder.addAll(this.confGraph.settings.listeners);
    SizeSpec sizeSpec = (SizeSpec) this.confGraph.sizeSource.get();
    TaskExecutor defaultExecutor = TaskExecutors.DEFAULT;
    util.Common.notNull(defaultExecutor);
    listenerBuilder.add(new ListenerBinding(sizeSpec, defaultExecutor));
    FixedSet listeners = listenerBuilder.build();
    ListenerSet listenerSet = new ListenerSet(listeners);
    JavaState javaState = (JavaState) javaProvider.get();
    RequestContext requestContext = new RequestContext(ioHandle, contextHandle, accountState,
        billingState, optionSet, environmentInfo, tokenState, listenerSet, javaState);
    Context context = (Context) this.confGraph.inspectorProvider.get();
    DispatchInfo dispatchInfo = this.dispatcher.info;
    int argValue = this.args.value;
    ApiServer server = (ApiServer) this.globalGraph.apiServer.get();
    IoHandle apiIo = IoFactory.provide(this.location);
    ApiBinding apiBinding = new ApiBinding(server, apiIo, 3, 0);
    DispatchConfig dispatchConfig = this.dispatcher.config;
    // Collects the dispatcher's observers for the current UI state, then binds the cache state and
    // the health monitor on the shared executor.
    FixedSetBuilder observerBuilder = new FixedSetBuilder(3);
    UiState uiState = (UiState) uiSrc.get();
    Set set = this.dispatcher.observersFor(uiState);
    // The observer set is passed through notNull before its elements are copied in.
    util.Common.notNull(set);
    observerBuilder.addAll(set);
    CacheState cacheState = (CacheState) cacheSrc.get();
    TaskExecutor sharedExecutor = TaskExecutors.SHARED;
    observerBuilder.add(new ListenerBinding(cacheState, sharedExecutor));
    HealthMonitor healthMonitor = (HealthMonitor) healthSrc.get();
    observerBuilder.add(new ListenerBinding(healthMonitor, sharedExecutor));
    FixedSet observers = observerBuilder.build();
    ObserverSet observerSet = new ObserverSet(observers);
    PromoState promoState = (PromoState) promoSrc.get();
    // Only the data field of the global snapshot holder is kept.
    SnapshotData snapshotData = ((SnapshotHolder) this.globalGraph.snapshotHolder.get()).data;
    return new AppRuntime(requestContext, context, dispatchInfo, argValue, apiBinding,
        dispatchConfig, observerSet, promoState, snapshotData);
  }

  @Override
  public final Router getRouter() {
    // Returns the analytics source, which depends on inboxSrc and shareSrc, cast to Router.
    return (Router) analytics.get();
  }

  /**
   * This is the same AccountState source that buildRuntime reads.
   */
  public final AccountState getAccountSource() {
    return (AccountState) accountSrc.get();
  }

  public final BundleManager getRootState() {
    return (BundleManager) bundleManagerSrc.get();
  }

  public final DataService getDataSource() {
    return (DataService) dataSrc.get();
  }

  /**
   * Reads ten states; the loader state comes from confGraph.loaderSource rather than from this
   * component's loaderSrc.
   */
  public final ScreenModel buildScreenModel() {
    return new ScreenModel(
        (VersionState) versionSrc.get(),
        (CommandState) commandSrc.get(),
        (RootSnapshot) stateFeed.get(),
        (EnvironmentState) envInfo.get(),
        (BillingState) billingSrc.get(),
        (LoaderState) confGraph.loaderSource.get(),
        (InboxState) inboxSrc.get(),
        (QueueState) queueSrc.get(),
        (UploadState) uploadSrc.get(),
        (PromoState) promoSrc.get());
  }

  /**
   * Takes the same ten values in the same order as buildScreenModel; only the model type differs.
   */
  public final DetailModel buildDetailModel() {
    return new DetailModel(
        (VersionState) versionSrc.get(),
        (CommandState) commandSrc.get(),
        (RootSnapshot) stateFeed.get(),
        (EnvironmentState) envInfo.get(),
        (BillingState) billingSrc.get(),
        (LoaderState) confGraph.loaderSource.get(),
        (InboxState) inboxSrc.get(),
        (QueueState) queueSrc.get(),
        (UploadState) uploadSrc.get(),
        (PromoState) promoSrc.get());
  }
}

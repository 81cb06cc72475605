#!/usr/bin/env python3
"""Writes the view-binding and data-binding classes that the Android build would generate from layouts.

Called by prepare.py. For each binding class (a name ending in Binding, BindingImpl or either plus a
number) that a source in the build imports or names and that no source declares, it writes a Java
class for its layout: the layout from build/bindings.txt (class -> layout, the exceptions only) or
from the class's simple name (FragmentJobsBinding2 -> fragment_jobs). Every view with an android:id
becomes a field named as AGP names it; an <include> with an id becomes a field of the included
layout's binding class. A class whose users call data-binding API on it (DataBindingUtil, setters of
variables, lifecycleOwner, executePendingBindings, a DataBinderMapper's `new X(component, view)`, a
type argument bounded by ViewDataBinding) extends ViewDataBinding and keeps the variables its users set.
It also writes androidx.databinding.DataBinderMapperImpl, which DataBindingUtil loads: the data-bound layouts of
the classes it writes (and of the source classes bindings.txt names), then the modules' DataBinderMapperImpl
classes in the build.
"""
import os
import re
import xml.etree.ElementTree as ET

ANDROID = "{http://schemas.android.com/apk/res/android}"
TOOLS = "{http://schemas.android.com/tools}"
NAME = re.compile(r"\b[A-Z]\w*Binding(?:Impl)?\d*\b")
LIBRARY = ("android.", "androidx.", "com.google.", "kotlin", "java.")
LIB_NAMES = ("ViewBinding", "ViewDataBinding")
MAPPED = set()  # binding classes that bindings.txt names, also those whose names don't end in Binding
STATES = set()  # the data-binding classes written with views shown by state (showState)
WRITTEN = []  # the binding classes' files written
VAR_TYPES = {}  # class -> {variable: type}: the variables that bindings.txt's `Name=type` columns declare
VDB_API = {"lifecycleOwner", "setLifecycleOwner", "getLifecycleOwner", "executePendingBindings", "invalidateAll",
           "setVariable", "hasPendingBindings", "unbind", "addOnRebindCallback", "removeOnRebindCallback"}
VIEW_API = {"root", "getRoot", "rootView", "javaClass", "let", "apply", "run", "also", "with", "takeIf", "hashCode",
            "toString", "equals", "getClass"}
DECL = re.compile(r"^[ \t]*(?:(?:public|internal|private|protected|abstract|open|sealed|data|enum|final|static|inner|"
                  r"annotation)\s+)*(?:class|interface|object|typealias|@interface)\s+(\w+)", re.M)


def read(path):
    with open(path, encoding="utf-8", errors="replace") as f:
        return f.read()


def camel(name):
    parts = [p for p in re.split(r"[^A-Za-z0-9]+", name) if p]
    return parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:]) if parts else name


def layout_of(simple):
    base = re.sub(r"Binding(?:Impl)?\d*$", "", simple)
    return re.sub(r"(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", "_", base).lower()


def view_type(el, data):
    tag = el.get(TOOLS + "viewBindingType") or (el.get("class") if el.tag == "view" else el.tag)
    if "." in tag:
        return tag
    if tag == "ViewStub":
        return "androidx.databinding.ViewStubProxy" if data else "android.view.ViewStub"
    if tag in ("View", "SurfaceView", "TextureView"):
        return "android.view." + tag
    return ("android.webkit." if tag == "WebView" else "android.widget.") + tag


class Layouts:
    def __init__(self, res):
        self.dir = os.path.join(res, "layout")
        self.cache = {}

    def get(self, name):
        if name not in self.cache:
            path = os.path.join(self.dir, name + ".xml")
            self.cache[name] = ET.parse(path).getroot() if os.path.exists(path) else None
        return self.cache[name]


def scan(src_root, src_dir, files):
    """Returns (declared FQNs, FQNs declared in the build, {missing binding FQN: [user texts]}, type names
    bounded by ViewDataBinding, the modules' DataBinderMapperImpl classes in the build)."""
    declared, bounded = set(), set()
    for dirpath, _, names in os.walk(src_root):
        for name in names:
            if name.endswith((".kt", ".java")):
                text = read(os.path.join(dirpath, name))
                pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
                pkg = pkg.group(1) + "." if pkg else ""
                declared.update(pkg + n for n in DECL.findall(text))
                for m in re.finditer(r"(?:class|interface)\s+(\w+)\s*<([^{(=]*?ViewDataBinding[^{(=]*?)>", text):
                    bounded.add(m.group(1))
    users, present = {}, set()
    for rel in files:
        text = read(os.path.join(src_dir, rel))
        pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
        pkg = pkg.group(1) if pkg else ""
        present.update(pkg + "." + n for n in DECL.findall(text))
        imported = {}
        for m in re.finditer(r"^\s*import\s+([\w.]+)\.(\w+)(?:\s+as\s+(\w+))?", text, re.M):
            imported[m.group(3) or m.group(2)] = m.group(1) + "." + m.group(2)
        body = re.sub(r"^\s*(?:import|package)\s[^\n]*$|/\*.*?\*/|//[^\n]*", "", text, flags=re.M | re.S)
        found = set(v for v in imported.values() if NAME.fullmatch(v.rsplit(".", 1)[1]) or v in MAPPED)
        for m in re.finditer(r"\b((?:[a-z]\w*\.)+)(%s)" % NAME.pattern, body):
            found.add(m.group(1) + m.group(2))
        for n in set(NAME.findall(body)) - set(imported):
            if not re.search(r"\.%s\b" % n, body):
                found.add(pkg + "." + n if pkg else n)
        for fq in found:  # ViewBinding and ViewDataBinding under other packages are the libraries' types
            if fq not in declared and not fq.startswith(LIBRARY) and fq.rsplit(".", 1)[-1] not in LIB_NAMES:
                users.setdefault(fq, []).append(text)
    return declared, present, users, bounded


def usage(cls, texts, bounded):
    """What the users do with the class: (data binding?, names read on it)."""
    s = re.escape(cls.rsplit(".", 1)[1])
    data, names = False, set()
    # Public fields of this type declared in one user (a binding base class) and read as this.field in another.
    fields = {f for t in texts for f in re.findall(r"\bpublic\s+final\s+%s\s+(\w+)\s*;" % s, t)}
    for text in texts:
        text = re.sub(r"/\*.*?\*/|//[^\n]*", "", text, flags=re.S)
        vars_ = set(re.findall(r"\b(\w+)\s*:\s*%s\b" % s, text)) | set(re.findall(r"\b%s\s+(\w+)\s*[=;,)]" % s, text))
        vars_ |= set(re.findall(r"\b(\w+)\s*=\s*(?:\(%s\)\s*)?(?:%s\.(?:inflate|bind)|DataBindingUtil\.\w+<%s>)" % (s, s, s), text))
        vars_ |= set(re.findall(r"\b(\w+)\s+by\s+\w+\(\s*%s::" % s, text))
        if re.search(r"\bas\s+%s\b" % s, text) and re.search(r"[hH]older\)?\.binding\.", text):
            vars_.add("binding")  # a row adapter: casts the inflated binding, sets it through its holder
        generic = re.search(r"\b(\w+)<[^<>;{}]*\b%s\b" % s, text)
        if generic:
            vars_ |= {"binding", "mBinding", "viewBinding", "_binding", "getBinding()", "getMBinding()", "requireBinding()"}
            data |= generic.group(1) in bounded
        if re.search(r"\bnew\s+%s\(\s*\w+\s*,\s*\w+\s*\)" % s, text) and "DataBinderMapper" in text:
            data = True
        if re.search(r"\b%s\b[^;\n]*DataBindingUtil\.|DataBindingUtil\.[^;\n]*\b%s\b" % (s, s), text):
            data = True
        data |= bool(re.search(r"\b(?:setContainedBinding|executeBindingsOn)\(", text))  # an include of a data-bound layout
        for f in fields:
            for m in re.finditer(r"\bthis\.%s\.(\w+)(\s*\()?" % f, text):
                names.add(m.group(1) + ("(" if m.group(2) else ""))
        for v in vars_:
            for m in re.finditer(r"(?<![\w.])(?:activity\.|\w*[hH]older\.)?%s(?:!!|\?)?\.(\w+)(\s*\()?(\s*=(?!=))?" % re.escape(v), text):
                names.add(m.group(1) + ("(" if m.group(2) else "=" if m.group(3) else ""))
            for m in re.finditer(r"(?<![\w.])(?:%s)(?:!!|\?)?\.(?:apply|run)\s*\{|with\(%s\)\s*\{" % (re.escape(v), re.escape(v)), text):
                for a in re.finditer(r"^\s*(lifecycleOwner|executePendingBindings)\s*[(=]", text[m.end():m.end() + 600], re.M):
                    names.add(a.group(1) + "(")
    return data, names


def var_type(var, texts, present):
    """The class that Kotlin users assign to a variable (`binding.item = Resource.success(x)`), else Object."""
    found = set()
    for text in texts:
        pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
        for m in re.finditer(r"\.%s\s*=\s*([A-Z]\w*)\s*[.(]" % (var[0].lower() + var[1:]), text):
            imp = re.search(r"^\s*import\s+([\w.]+\.%s)\s*$" % m.group(1), text, re.M)
            found.add(imp.group(1) if imp else (pkg.group(1) + "." if pkg else "") + m.group(1))
    return found.pop() if len(found) == 1 and found <= present else "Object"


def collect(root_el, data, bind_type):
    """Fields (name, type, id name, is an include) of a layout's views that have ids."""
    fields = []
    def walk(el):
        vid = el.get(ANDROID + "id")
        if vid and "/" in vid and el.tag != "fragment":
            idname = vid.split("/", 1)[1]
            if el.tag == "include":
                inc = el.get("layout", "").split("/")[-1]
                fields.append((camel(idname), bind_type(inc), idname, True))
            else:
                fields.append((camel(idname), view_type(el, data), idname, False))
        for child in el:
            walk(child)
    walk(root_el)
    seen, out = set(), []
    for f in fields:
        if f[0] not in seen:
            seen.add(f[0])
            out.append(f)
    return out


def state_views(root_el):
    """The views that the layout shows by a state (tools:visibleForState="EMPTY|ERROR", as the visibleForState binding
    adapter; "status:ERROR" by that variable alone, NO_DATA for a success that holds nothing): (the field, None for the root, or an include's field with
    .getRoot(), the variable or None for any, the statuses, tools:visibleWhenWired: "true" shows the view only when the
    code set a click listener on it, another view's id also only while that view is hidden)."""
    out = []
    def walk(el, top):
        statuses = el.get(TOOLS + "visibleForState")
        vid = el.get(ANDROID + "id")
        if statuses and (top or vid):
            name = None if top else "this." + camel(vid.split("/", 1)[1]) + (".getRoot()" if el.tag == "include" else "")
            var, _, statuses = statuses.rpartition(":")
            out.append((name, var[:1].upper() + var[1:] or None, statuses.split("|"), el.get(TOOLS + "visibleWhenWired")))
        for child in el:
            walk(child, False)
    walk(root_el, True)
    return out


def write_class(out_dir, cls, layout, root_el, fields, data, variables, r):
    pkg, simple = cls.rsplit(".", 1) if "." in cls else ("", cls)
    merge = root_el.tag == "merge"
    root_type = "android.view.View" if merge or data else view_type(root_el, False)
    L = ["/* Written by build/bindings.py from layout/%s.xml. */" % layout]
    if pkg:
        L.append("package %s;" % pkg)
    L += ["", "import android.view.LayoutInflater;", "import android.view.View;", "import android.view.ViewGroup;",
          "import androidx.annotation.NonNull;", "import androidx.annotation.Nullable;",
          "import androidx.viewbinding.ViewBindings;"]
    if data:
        L += ["import androidx.databinding.DataBindingComponent;", "import androidx.databinding.DataBindingUtil;",
              "import androidx.databinding.ViewDataBinding;", "",
              "public class %s extends ViewDataBinding {" % simple]
    else:
        L += ["import androidx.viewbinding.ViewBinding;", "",
              "public final class %s implements ViewBinding {" % simple,
              "  @NonNull", "  private final %s rootView;" % root_type]
    for name, typ, _, _ in fields:
        L += ["  @NonNull", "  public final %s %s;" % (typ, name)]
    for v in sorted(variables):
        L.append("  @Nullable protected %s m%s;" % (variables[v], v))
    L.append("")
    if data:
        L += ["  public %s(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {" % simple,
              "    super(bindingComponent, root, 0);"]
    else:
        L += ["  private %s(@NonNull View root) {" % simple, "    this.rootView = (%s) root;" % root_type]
    for name, typ, idname, inc in fields:
        if inc:
            L.append("    this.%s = %s.bind(required(root, %s.id.%s));" % (name, typ, r, idname))
        elif typ == "androidx.databinding.ViewStubProxy":
            L.append("    this.%s = new %s(required(root, %s.id.%s));" % (name, typ, r, idname))
            if data:  # as AGP's binding does, so the stub's inflate binds through this binding's component
                L.append("    this.%s.setContainingBinding(this);" % name)
        else:
            L.append("    this.%s = required(root, %s.id.%s);" % (name, r, idname))
    if data:
        L += ["    setRootTag(root);", "  }", "",
              "  @Override", "  public boolean setVariable(int variableId, @Nullable Object variable) {", "    return false;", "  }",
              "  @Override", "  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {", "    return false;", "  }",
              "  @Override", "  protected void executeBindings() {", "  }",
              "  @Override", "  public void invalidateAll() {", "    requestRebind();", "  }",
              "  @Override", "  public boolean hasPendingBindings() {", "    return false;", "  }"]
        shown = state_views(root_el)
        if shown:  # a Resource or ResourceStatus set to a variable shows the views marked for its status
            L += ["", "  private void bindState(String variable, @Nullable Object state) {",
                  "    resource.Resource<?> r = state instanceof resource.ResourceStatus ? new resource.Resource<Object>("
                  "(resource.ResourceStatus) state, null, null, resource.Resource.NO_PAGE)",
                  "        : state instanceof resource.Resource ? (resource.Resource<?>) state : null;",
                  "    if (r == null) {", "      return;", "    }"]
            inc_vars = {n: v for n, v, _, _ in shown if n and v}
            for name, typ, _, inc in fields:  # an include's own state views get the state first, as a bound variable would
                if inc:  # (an include shown by one variable gets that variable's state alone)
                    var = inc_vars.get("this.%s.getRoot()" % name)
                    L.append("    %s/*STATE %s %s*/" % ('if ("%s".equals(variable)) ' % var if var else "", typ, name))
            for name, var, st, _ in shown:  # NO_DATA: a success that holds nothing
                L.append("    %sshowFor(%s, r%s);" % ('if ("%s".equals(variable)) ' % var if var else "", name or "getRoot()",
                                                   "".join(", resource.ResourceStatus." + x for x in st if x != "NO_DATA")))
                if "NO_DATA" in st:
                    L.append("    %s.setVisibility(r.status == resource.ResourceStatus.SUCCESS && r.data == null ? View.VISIBLE : %s.getVisibility());"
                             % ((name or "getRoot()",) * 2))
            for name, var, st, wired in shown:  # a button shows only where the code wires it
                if wired and name:
                    L.append("    %s.setVisibility(%s.hasOnClickListeners() ? %s.getVisibility() : View.GONE);" % (name, name, name))
            for name, var, st, wired in shown:
                if wired and name and wired != "true":
                    L.append("    %s.setVisibility(this.%s.getVisibility() == View.VISIBLE ? View.GONE : %s.getVisibility());"
                             % (name, camel(wired), name))
            L += ["  }", "", "  /** Shows the views of this layout that are marked for the state, as an including layout binds it. */",
                  "  public void showState(@Nullable Object state) {", "    bindState(null, state);", "  }", "", "  private static void showFor(View view, resource.Resource<?> r, resource.ResourceStatus... statuses) {",
                  "    boolean shown = false;", "    for (resource.ResourceStatus status : statuses) {",
                  "      app.chat.BindingAdapters.setVisibilityForState(view, status, r);",
                  "      shown |= view.getVisibility() == View.VISIBLE;", "    }",
                  "    if (!(view instanceof android.widget.TextView) || view instanceof android.widget.Button"
                  " || view instanceof android.widget.EditText) {",
                  "      view.setVisibility(shown ? View.VISIBLE : View.GONE);", "      return;", "    }",
                  "    // A text shown for its state shows while it holds words (a blank one would be a blank row), also when the",
                  "    // screen fills it after the state came.",
                  "    android.widget.TextView text = (android.widget.TextView) view;",
                  "    boolean[] forState = SHOWN_FOR_STATE.get(text);", "    if (forState == null) {",
                  "      boolean[] watched = forState = new boolean[1];", "      SHOWN_FOR_STATE.put(text, watched);",
                  "      text.addTextChangedListener(new android.text.TextWatcher() {",
                  "        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}",
                  "        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}",
                  "        @Override public void afterTextChanged(android.text.Editable s) {",
                  "          if (watched[0]) {", "            text.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);", "          }",
                  "        }", "      });", "    }", "    forState[0] = shown;",
                  "    text.setVisibility(shown && text.length() > 0 ? View.VISIBLE : View.GONE);", "  }", "",
                  "  private static final java.util.Map<android.widget.TextView, boolean[]> SHOWN_FOR_STATE = new java.util.WeakHashMap<>();"]
        for v in sorted(variables):
            bind = ['    bindState("%s", value);' % v] if shown and variables[v] in ("Object", "resource.Resource", "resource.ResourceStatus") else []
            if v == "Visible" and variables[v] in ("boolean", "Boolean", "java.lang.Boolean", "Object"):  # as the included layout's root binds it
                bind.append("    getRoot().setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);")
            L += ["", "  public void set%s(@Nullable %s value) {" % (v, variables[v]), "    this.m%s = value;" % v] + bind + ["  }",
                  "  @Nullable", "  public %s get%s() {" % (variables[v], v), "    return m%s;" % v, "  }"]
        bind_new = "new %s(DataBindingUtil.getDefaultComponent(), rootView)" % simple
    else:
        L += ["  }", "", "  @Override", "  @NonNull", "  public %s getRoot() {" % root_type, "    return rootView;", "  }"]
        bind_new = "new %s(rootView)" % simple
    if merge:
        L += ["", "  @NonNull", "  public static %s inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {" % simple,
              "    if (parent == null) {", '      throw new NullPointerException("parent");', "    }",
              "    inflater.inflate(%s.layout.%s, parent);" % (r, layout), "    return bind(parent);", "  }"]
    else:
        L += ["", "  @NonNull", "  public static %s inflate(@NonNull LayoutInflater inflater) {" % simple,
              "    return inflate(inflater, null, false);", "  }", "",
              "  @NonNull", "  public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent," % simple,
              "      boolean attachToParent) {",
              "    View root = inflater.inflate(%s.layout.%s, parent, false);" % (r, layout),
              "    if (attachToParent) {", "      parent.addView(root);", "    }", "    return bind(root);", "  }"]
    L += ["", "  @NonNull", "  public static %s bind(@NonNull View rootView) {" % simple, "    return %s;" % bind_new, "  }",
          "", "  @NonNull", "  private static <T extends View> T required(View rootView, int id) {",
          "    @SuppressWarnings(\"unchecked\")",  # a root view with the id is the view itself, as AGP binds it
          "    T view = rootView.getId() == id ? (T) rootView : ViewBindings.findChildViewById(rootView, id);", "    if (view == null) {",
          "      String missingId = rootView.getResources().getResourceName(id);",
          '      throw new NullPointerException("Missing required view with ID: ".concat(missingId));', "    }",
          "    return view;", "  }", "}"]
    path = os.path.join(out_dir, *cls.split(".")) + ".java"
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(L) + "\n")
    if data and shown:
        STATES.add(cls)
    WRITTEN.append(path)


def pass_states(paths):
    """An include whose written binding shows views by state gets the including binding's state."""
    for path in paths:
        text = read(path)
        if "/*STATE " in text:
            text = re.sub(r"    (if \(\S+\) )?/\*STATE (\S+) (\S+)\*/\n", lambda m: "    %s%s.showState(state);\n" % (m.group(1) or "", m.group(3))
                          if m.group(2) in STATES else "", text)
            with open(path, "w") as f:
                f.write(text)


def write_impl(out_dir, cls, base, layout):
    pkg, simple = cls.rsplit(".", 1)
    os.makedirs(os.path.join(out_dir, *pkg.split(".")), exist_ok=True)
    with open(os.path.join(out_dir, *cls.split(".")) + ".java", "w") as f:
        f.write("/* Written by build/bindings.py from layout/%s.xml. */\npackage %s;\n\n"
                "public class %s extends %s {\n"
                "  public %s(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {\n"
                "    super(bindingComponent, root);\n  }\n}\n" % (layout, pkg, simple, base, simple))


def generate(root, src_dir, files, out_dir, package, class_dirs):
    """Writes the binding classes (library view types must be in one of `class_dirs`); returns the
    (type, name) symbols of the app's R that they read."""
    mapping = {}
    path = os.path.join(root, "build", "bindings.txt")
    if os.path.exists(path):
        for line in read(path).splitlines():
            if line.strip() and not line.startswith("#"):
                cls, layout = line.split()[:2]
                mapping[cls] = layout
                VAR_TYPES[cls] = dict(v.split("=", 1) for v in line.split()[2:])
    MAPPED.update(mapping)
    layouts = Layouts(os.path.join(root, "src", "main", "res"))
    declared, present, users, bounded = scan(os.path.join(root, "src", "main", "java"), src_dir, files)
    todo = {c: mapping.get(c) or layout_of(c.rsplit(".", 1)[1]) for c in users}
    todo = {c: l for c, l in todo.items() if layouts.get(l) is not None}
    by_layout = {}
    for c in sorted(todo) + sorted(present):
        if NAME.fullmatch(c.rsplit(".", 1)[1]):
            by_layout.setdefault(todo.get(c) or layout_of(c.rsplit(".", 1)[1]), []).append(c)
    symbols, report = set(), []
    bound = {}  # layout -> the data-binding classes that DataBindingUtil may build for it
    queue = sorted(todo)
    while queue:
        cls = queue.pop(0)
        layout = todo[cls]
        pkg = cls.rsplit(".", 1)[0]

        def bind_type(inc):
            cands = by_layout.get(inc, [])
            same = [c for c in cands if c.rsplit(".", 1)[0] == pkg]
            if same or cands:
                return (same or cands)[0]
            new = pkg + "." + "".join(p.title() for p in inc.split("_")) + "Binding"
            if layouts.get(inc) is not None and new not in todo:
                todo[new] = inc
                users.setdefault(new, [])
                by_layout.setdefault(inc, []).append(new)
                queue.append(new)
            return new
        base = re.sub(r"Impl\d*$", "", cls)
        if base != cls and base in todo and todo[base] == layout:
            write_impl(out_dir, cls, base, layout)
            bound.setdefault(layout, []).append(cls)
            report.append("data %s %s extends %s" % (cls, layout, base))
            continue
        data, names = usage(cls, users[cls], bounded)
        data |= base != cls or re.sub(r"(Binding)\d*$", r"\1Impl", cls) in todo
        fields = collect(layouts.get(layout), data, bind_type)
        unknown = [f[1] for f in fields if not f[3] and not f[1].startswith("android.") and f[1] not in present
                   and not any(os.path.exists(os.path.join(d, *f[1].split(".")) + ".class") for d in class_dirs)]
        if unknown:
            report.append("skipped %s: views of types not in the build: %s" % (cls, ", ".join(sorted(set(unknown)))))
            continue
        fnames = {f[0] for f in fields}
        variables = set()
        for n in names:
            bare = n.rstrip("(=")
            if bare in fnames or bare in VDB_API or bare in VIEW_API:
                data |= bare in VDB_API
                continue
            m = re.fullmatch(r"[sg]et([A-Z]\w*)", bare) if n.endswith("(") else None
            if m or n.endswith("="):
                variables.add(m.group(1) if m else bare[0].upper() + bare[1:])
            elif not n.endswith("(") and bare[0].islower():
                report.append("%s: %s not in layout/%s" % (cls, bare, layout))
        variables |= set(VAR_TYPES.get(cls, {}))
        variables = {v: VAR_TYPES.get(cls, {}).get(v) or var_type(v, users[cls], present) for v in variables}
        if not data and any(f[1] == "androidx.databinding.ViewStubProxy" for f in fields):
            data = True  # a stub proxy binds what it inflates through its containing data binding
            fields = collect(layouts.get(layout), data, bind_type)
        if variables and not data:
            data = True
            fields = collect(layouts.get(layout), data, bind_type)
        r = package + ".R"
        write_class(out_dir, cls, layout, layouts.get(layout), fields, data, variables if data else set(), r)
        symbols.add(("layout", layout))
        symbols.update(("id", f[2]) for f in fields)
        report.append("%s %s %s%s" % ("data" if data else "view", cls, layout, " vars " + ",".join(sorted(variables)) if variables else ""))
        if data:
            bound.setdefault(layout, []).append(cls)
    pass_states(WRITTEN)
    # Data-binding classes of the sources that bindings.txt names with their layout.
    for cls, layout in mapping.items():
        path = os.path.join(src_dir, *cls.split(".")) + ".java"
        if layout != "-" and cls in present and os.path.exists(path) and re.search(
                r"public\s+%s\s*\(\s*(?:(?:@[\w.]+|final)\s+)*(?:androidx\.databinding\.)?DataBindingComponent\s+\w+\s*,\s*"
                r"(?:(?:@[\w.]+|final)\s+)*(?:android\.view\.)?View\s+\w+\s*\)" % cls.rsplit(".", 1)[1], read(path)):
            bound.setdefault(layout, []).append(cls)
    layouts_bound = {}
    for layout, classes in sorted(bound.items()):
        concrete = [c for c in classes if c + "Impl" not in classes]
        named = [c for c in mapping if c in concrete and mapping[c] == layout]
        if len(concrete) > 1 and named:  # the first that bindings.txt names with the layout is the one it builds
            concrete = named[:1]
        if len(concrete) == 1:
            layouts_bound[layout] = concrete[0]
            symbols.add(("layout", layout))
        else:
            report.append("mapper skips %s: %s" % (layout, ", ".join(concrete)))
    if "androidx.databinding.DataBinderMapperImpl" not in declared:
        # The merged mapper that DataBindingUtil loads by this name. The modules' own mappers (first commit) are not
        # added: they map layouts by the tags that the data-binding compiler writes into them, which aapt's layouts lack.
        os.makedirs(os.path.join(out_dir, "androidx", "databinding"), exist_ok=True)
        with open(os.path.join(out_dir, "androidx", "databinding", "DataBinderMapperImpl.java"), "w") as f:
            f.write("/* Written by build/bindings.py. */\npackage androidx.databinding;\n\n"
                    "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n  DataBinderMapperImpl() {\n"
                    "    addMapper(new GeneratedLayouts());\n"
                    "  }\n}\n\n"
                    "/** The data-bound layouts of the classes written here (and named in bindings.txt). */\n"
                    "final class GeneratedLayouts extends DataBinderMapper {\n"
                    "  @Override\n  public ViewDataBinding getDataBinder(DataBindingComponent component, android.view.View view, int layoutId) {\n"
                    + "".join("    if (layoutId == %s.R.layout.%s) {\n      return new %s(component, view);\n    }\n" % (package, l, c)
                              for l, c in sorted(layouts_bound.items()))
                    + "    return null;\n  }\n\n"
                    "  @Override\n  public ViewDataBinding getDataBinder(DataBindingComponent component, android.view.View[] views, int layoutId) {\n"
                    "    return null;\n  }\n\n"
                    "  @Override\n  public int getLayoutId(String tag) {\n"
                    + "".join('    if ("layout/%s_0".equals(tag)) {\n      return %s.R.layout.%s;\n    }\n' % (l, package, l)
                              for l in sorted(layouts_bound))
                    + "    return 0;\n  }\n\n"
                    "  @Override\n  public String convertBrIdToString(int id) {\n    return null;\n  }\n}\n")
    os.makedirs(out_dir, exist_ok=True)
    with open(os.path.join(os.path.dirname(out_dir), "bindings-report.txt"), "w") as f:
        f.write("\n".join(report) + "\n")
        missing = sorted(c for c in users if c not in todo and mapping.get(c) != "-")
        f.write("".join("no layout: %s\n" % c for c in missing))
    return symbols

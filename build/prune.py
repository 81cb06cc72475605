#!/usr/bin/env python3
"""Developer tool: finds which first-commit sources still don't compile and writes them to
build/excluded-sources.txt (the list the build reads).

usage: python3 build/prune.py [--keep-list | --grow]

It compiles (mvn -o -pl stubs/backend,libs,stubs/libs,app compile), takes every file that has an error, and with it every file
that imports a class declared only in excluded files, until the build compiles. With --keep-list it
starts from the current list; else from an empty one. Files only leave the list by hand (or by a run
without --keep-list after gaps are filled), so check `git diff build/excluded-sources.txt`.
With --grow it first takes off the list every listed file whose imports of project classes all name
classes declared outside the list or in other such files, then goes on as with --keep-list.
"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
LIST = os.path.join(ROOT, "build", "excluded-sources.txt")
INCLUDED = os.path.join(ROOT, "app", "target", "included-src")

DECL = re.compile(r"^(?:(?:public|internal|private|protected|abstract|open|sealed|data|enum|annotation|inline|"
                  r"value|final|static|fun|inner|expect|actual)\s+)*(?:class|interface|object|typealias|enum|@interface)\s+(\w+)",
                  re.M)
TOPFUN = re.compile(r"^(?:(?:public|internal|private|inline|suspend|operator|infix|tailrec)\s+)*(?:fun|val|var|const val)\s+"
                    r"(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)", re.M)


def sources():
    out = []
    for dirpath, _, files in os.walk(SRC):
        for name in files:
            if name.endswith((".kt", ".java")):
                out.append(os.path.relpath(os.path.join(dirpath, name), SRC))
    return sorted(out)


def index(files):
    decl, info = {}, {}
    for rel in files:
        with open(os.path.join(SRC, rel), encoding="utf-8", errors="replace") as f:
            text = f.read()
        pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
        pkg = pkg.group(1) if pkg else ""
        names = set(DECL.findall(text))
        if rel.endswith(".kt"):
            names |= set(TOPFUN.findall(text))
        for n in names:
            decl.setdefault(pkg + "." + n if pkg else n, set()).add(rel)
        imports = re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+?)(?:\.\*)?\s*(?:as\s+\w+)?;?\s*$", text, re.M)
        code = re.sub(r"/\*.*?\*/|//[^\n]*|^\s*(?:package|import)\s[^\n]*", "", text, flags=re.S | re.M)
        words = set(re.findall(r"\b[A-Za-z_]\w*\b", code))
        info[rel] = (pkg, imports, words)
    return decl, info


def served(fq):
    """Whether a library on the build's class path holds the class (a first-commit copy of it may stay out)."""
    path = fq.replace(".", "/") + ".class"
    return any(os.path.exists(os.path.join(ROOT, d, "target", "classes", path)) for d in ("libs", "stubs/libs"))


def closure(excluded, decl, info):
    changed = True
    while changed:
        changed = False
        for rel, (pkg, imports, words) in info.items():
            if rel in excluded:
                continue
            bad = False
            for imp in imports:
                parts = imp.split(".")
                for i in range(len(parts), 1, -1):
                    fq = ".".join(parts[:i])
                    if fq in decl:
                        bad = decl[fq] <= excluded and not served(fq)
                        break
                if bad:
                    break
            if not bad:
                for w in words:
                    fq = pkg + "." + w if pkg else w
                    if fq in decl and decl[fq] <= excluded and rel not in decl[fq]:
                        bad = True
                        break
            if bad:
                excluded.add(rel)
                changed = True
    return excluded


def candidates(excluded, decl, info):
    """The listed files whose project imports are all declared outside the list or in other such files."""
    packages = {fq.rsplit(".", 1)[0] for fq in decl if "." in fq}
    cand = set()
    changed = True
    while changed:
        changed = False
        for rel in excluded - cand:
            ok = True
            for imp in info[rel][1]:
                parts = imp.split(".")
                for i in range(len(parts), 1, -1):
                    fq = ".".join(parts[:i])
                    if fq in decl:
                        ok = not decl[fq] <= (excluded - cand)
                        break
                else:
                    ok = ".".join(parts[:-1]) not in packages
                if not ok:
                    break
            if ok:
                cand.add(rel)
                changed = True
    return cand


def compile_errors():
    result = subprocess.run(["mvn", "-o", "-B", "-q", "-pl", "stubs/backend,libs,stubs/libs,app", "compile"], cwd=ROOT,
                            capture_output=True, text=True)
    out = result.stdout + result.stderr
    bad = set()
    for m in re.finditer(r"^\[ERROR\] (?:file://)?%s/([^:\[]+\.(?:kt|java))" % re.escape(INCLUDED), out, re.M):
        bad.add(m.group(1))
    return result.returncode, bad, out


def write(excluded):
    with open(LIST, "w") as f:
        f.write("# First-commit sources (under src/main/java) that are still out of the build. It only shrinks.\n")
        for rel in sorted(excluded):
            f.write(rel + "\n")


def main():
    files = sources()
    decl, info = index(files)
    excluded = set()
    if "--keep-list" in sys.argv or "--grow" in sys.argv:
        with open(LIST) as f:
            excluded = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    if "--grow" in sys.argv:
        grown = candidates(excluded, decl, info)
        print("trying %d listed files" % len(grown), flush=True)
        excluded -= grown
    for round_ in range(60):
        excluded = closure(excluded, decl, info)
        write(excluded)
        code, bad, out = compile_errors()
        print("round %d: %d excluded, %d new files with errors, rc %d" % (round_, len(excluded), len(bad - excluded), code),
              flush=True)
        if code == 0:
            break
        if not bad - excluded:
            sys.stderr.write(out[-4000:])
            sys.exit("compile fails without a file to exclude")
        excluded |= bad
    print("in the build: %d of %d" % (len(files) - len(excluded), len(files)))


if __name__ == "__main__":
    main()

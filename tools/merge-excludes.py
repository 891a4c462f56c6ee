#!/usr/bin/env python3
"""git merge driver for compile-excludes.txt: a line that either side took out stays out,
a line that either side added comes in. usage: merge-excludes.py BASE OURS THEIRS (writes OURS)"""
import sys
base, ours, theirs = (set(l.strip() for l in open(p) if l.strip()) for p in sys.argv[1:4])
out = (ours | theirs) - ((base - ours) | (base - theirs))
open(sys.argv[2], 'w').write(''.join(l + '\n' for l in sorted(out)))

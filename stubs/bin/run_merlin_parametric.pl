#!/usr/bin/perl
# Stand-in written for this project for the Merlin parametric linkage run, a host program that
# can't be had here. It computes no linkage: it checks its inputs as the real run would, then
# prints, and writes to the output file, a parametric table with a LOD of 0 at every site.
#
# Arguments, in the order pedi.baseline.Merlin.runParametricMerlin passes them:
#   nSites pedigreeFile recRatesFile outScoresFile alleleFreq penetrance0 penetrance1 penetrance2 memlimitkb
use strict;
use warnings;

die "usage: $0 nSites pedigreeFile recRatesFile outScoresFile alleleFreq pen0 pen1 pen2 memlimitkb\n"
  unless @ARGV >= 8;
my ($nSites, $pedigree, $rates, $out, $freq, @penetrances) = @ARGV;
die "pedigree file not found: $pedigree\n" unless -f $pedigree;
die "recombination rates file not found: $rates\n" unless -f $rates;

my $table = "Parametric analysis (stand-in, no linkage computed), allele frequency $freq, penetrances @penetrances[0..2]\n"
  . ("=" x 60) . "\n"
  . "POSITION  MODEL  LOD  ALPHA  HLOD\n";
$table .= "$_ disease 0.000 0.000 0.000\n" for 1 .. $nSites;

open(my $fh, '>', $out) or die "cannot write $out: $!\n";
print $fh $table;
close($fh);
print $table;
